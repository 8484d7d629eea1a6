/*
 * Extends FileManager without adding fields or methods.
 */
package miuix.internal.log.appender.rolling;

import miuix.internal.log.appender.FileManager;

public class RollingFileManager extends FileManager {
}
