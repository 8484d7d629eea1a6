/*
 * Empty public class with no members beyond the implicit no-argument constructor.
 */
package miuix.view;

public class CompatViewMethod {
}
