/*
 * Declares an empty class with one nested static class, CharRange, that has no members.
 */
package miuix.core.util;

public class Utf8TextUtils {

    public static class CharRange {

    }
}
