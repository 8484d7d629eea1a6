/*
 * Declares an empty public class, which RollingFileManager extends.
 */
package miuix.internal.log.appender;

public class FileManager {
}
