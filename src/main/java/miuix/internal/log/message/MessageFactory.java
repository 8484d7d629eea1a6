/*
 * Holds a static map from Class to MessageCache. MessageCache is a generic class with no members
 * whose type is bounded by Message.
 */
package miuix.internal.log.message;

import java.util.HashMap;

public class MessageFactory {

    private static final HashMap<Class, MessageCache> cacheHashMap = new HashMap<>();

    public static class MessageCache<T extends Message> {

    }
}
