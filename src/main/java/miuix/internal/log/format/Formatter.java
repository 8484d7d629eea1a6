/*
 * Declares a method-free interface implemented by SimpleFormatter.
 */
package miuix.internal.log.format;

public interface Formatter {

}
