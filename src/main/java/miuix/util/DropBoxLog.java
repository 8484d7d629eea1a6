/*
 * On class initialization, builds an anonymous SoftReferenceSingleton subclass typed for
 * SimpleDateFormat and keeps no reference to it.
 */
package miuix.util;

import java.text.SimpleDateFormat;

import miuix.core.util.SoftReferenceSingleton;

public class DropBoxLog {
    static {
        new SoftReferenceSingleton<SimpleDateFormat>() {
        };
    }
}
