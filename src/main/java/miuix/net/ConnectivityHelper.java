/*
 * On class initialization, builds an anonymous SoftReferenceSingleton subclass and keeps no
 * reference to it.
 */
package miuix.net;

import miuix.core.util.SoftReferenceSingleton;

public class ConnectivityHelper {
    static {
        new SoftReferenceSingleton<ConnectivityHelper>() {
        };
    }
}
