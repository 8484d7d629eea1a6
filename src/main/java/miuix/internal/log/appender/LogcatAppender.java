/*
 * Implements Appender with a per-thread StringBuilder that each thread creates on first access, so
 * builders are never shared between threads.
 */
package miuix.internal.log.appender;

public class LogcatAppender implements Appender {
    private final ThreadLocal<StringBuilder> threadLocal = new ThreadLocal<StringBuilder>() {
        @Override
        public StringBuilder initialValue() {
            return new StringBuilder();
        }
    };


}
