/*
 * Declares an empty public class with no fields or methods.
 */
package miuix.internal.log;

public class LoggerFactory {

}
