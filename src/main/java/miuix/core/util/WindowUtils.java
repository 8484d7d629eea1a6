/*
 * Declares an empty public class in the core util package.
 */
package miuix.core.util;

public class WindowUtils {

}
