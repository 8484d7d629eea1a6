/*
 * Wraps a java.util.Formatter fixed to Locale.US, so numbers are formatted the same way whatever
 * the device locale, and sends its output to an AppendableWrapper.
 */
package miuix.internal.log.util;

import java.util.Formatter;
import java.util.Locale;

public class AppendableFormatter {

    private final Formatter formatter = new Formatter(new AppendableWrapper(), Locale.US);

    public static class AppendableWrapper implements Appendable {

        @Override
        public Appendable append(CharSequence csq) {
            throw new NullPointerException();
        }

        @Override
        public Appendable append(CharSequence csq, int start, int end) {
            throw new NullPointerException();
        }

        @Override
        public Appendable append(char c) {
            throw new NullPointerException();
        }

    }
}
