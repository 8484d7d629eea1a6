/*
 * Implements the method-free Appender interface and adds no members.
 */
package miuix.internal.log.appender;

public class FileAppender implements Appender {
}
