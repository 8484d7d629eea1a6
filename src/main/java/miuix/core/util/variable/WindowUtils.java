/*
 * Declares an empty public class in the variable package.
 */
package miuix.core.util.variable;

public class WindowUtils {

}
