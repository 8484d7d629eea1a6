/*
 * On class initialization, builds an anonymous SoftReferenceSingleton subclass and keeps no
 * reference to it.
 */
package miuix.view.inputmethod;

import miuix.core.util.SoftReferenceSingleton;

public class InputMethodHelper {
    static {
        new SoftReferenceSingleton<InputMethodHelper>() {
        };
    }
}
