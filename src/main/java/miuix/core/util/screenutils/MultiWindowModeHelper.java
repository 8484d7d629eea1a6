/*
 * Declares an empty class holding a nested static WindowInfo class that has no members.
 */
package miuix.core.util.screenutils;

public class MultiWindowModeHelper {

    public static class WindowInfo {

    }
}
