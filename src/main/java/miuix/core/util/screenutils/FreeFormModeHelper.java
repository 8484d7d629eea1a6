/*
 * Declares an empty public class with no fields or methods.
 */
package miuix.core.util.screenutils;

public class FreeFormModeHelper {
}
