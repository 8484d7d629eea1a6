/*
 * Gives each thread a lazily built ThreadCache holding a Calendar-backed date holder and a
 * StringBuilder. A PrintWriter writes into that builder through StringBuilderWriter, so printed
 * text such as a stack trace lands straight in the thread's builder. Close and flush do nothing,
 * because the writer holds no stream or other resource.
 */
package miuix.internal.log.format;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Calendar;

public class SimpleFormatter implements Formatter {

    private final ThreadLocal<ThreadCache> threadCacheThreadLocal = new ThreadLocal<ThreadCache>() {
        @Override
        public ThreadCache initialValue() {
            return new ThreadCache();
        }
    };

    public static class CachedDateFormat {
        private final Calendar calendar = Calendar.getInstance();

        public CachedDateFormat() {

        }

    }

    public static class ThreadCache {
        private final CachedDateFormat cachedDateFormat = new CachedDateFormat();

        private final StringBuilder stringBuilder = new StringBuilder();
        private final PrintWriter stackTracePrinter = new PrintWriter(new StringBuilderWriter(stringBuilder));
    }

    public static class StringBuilderWriter extends Writer {

        public final StringBuilder builder;

        public StringBuilderWriter(StringBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void close() {

        }

        @Override
        public void flush() {

        }

        @Override
        public void write(char[] cbuf, int off, int len) {
            // OR-ing off and len is negative whenever either is negative, so one test rejects
            // both. Comparing cbuf.length - off with len avoids the int overflow that off + len
            // could hit, for example with off 1 and len Integer.MAX_VALUE.
            if ((off | len) < 0 || off > cbuf.length || cbuf.length - off < len) {
                throw new ArrayIndexOutOfBoundsException("length=" + cbuf.length + "; regionStart=" + off
                        + "; regionLength=" + len);
            }
            if (len == 0) {
                return;
            }
            builder.append(cbuf, off, len);
        }
    }
}
