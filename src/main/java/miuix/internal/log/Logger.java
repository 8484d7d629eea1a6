/*
 * Holds a thread-safe list of appenders. The constructor accepts a source class name but does not
 * store it.
 */
package miuix.internal.log;

import java.util.concurrent.CopyOnWriteArrayList;

import miuix.internal.log.appender.Appender;

public class Logger {

    public final CopyOnWriteArrayList<Appender> appenders = new CopyOnWriteArrayList<>();

    public Logger(String sourceClassName) {
    }
}
