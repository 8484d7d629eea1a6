/*
 * Declares a method-free interface implemented by FileAppender and LogcatAppender.
 */
package miuix.internal.log.appender;

public interface Appender {

}
