/*
 * Converts java.util.Date to and from JSON strings for Gson, exposed through FACTORY, which serves
 * only the raw Date type. Reading tries each stored DateFormat in turn. If all of them fail, it
 * falls back to a hand-written ISO 8601 parser that walks a character offset through the string,
 * and any failure there becomes a JsonSyntaxException. Writing always uses the first stored
 * format, so written text is parsed by the first format tried on read. Both directions hold the
 * adapter's lock because the shared DateFormat instances are not safe for concurrent use.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Returns a fresh adapter only when typeToken.getRawType() is Date.class. Returning null lets
     * Gson try other factories.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>)new DateTypeAdapter() :  null;
        }
    };

    /**
     * Tried in list order by read; index 0 is also the only format write uses, so it must stay
     * first.
     */
    public final ArrayList<DateFormat> dateFormats = new ArrayList<DateFormat>();

    public DateTypeAdapter() {
        // Always present: the US-locale medium date and time style, which is also what write
        // produces.
        dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));

        // The default-locale format is added only when the locale differs from US, avoiding a
        // duplicate attempt.
        if (!Locale.getDefault().equals(Locale.US)) {
            dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }

        // An explicit US pattern is added only when Gson's JavaVersion reports 9 or later.
        if (JavaVersion.majorJavaVersion >= 9) {
            dateFormats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // JSON null is consumed and mapped to a null Date instead of reaching the string parsers.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        // Parsing and formatting share the DateFormat objects, so each call holds this adapter's
        // lock.
        synchronized (this) {
            for (final DateFormat format : dateFormats) {
                try {
                    // The first format that parses wins; a ParseException just moves on to the
                    // next format.
                    return format.parse(json);
                } catch (final ParseException ignore) {
                }
            }

            // Fall back to ISO 8601: yyyy[-]MM[-]dd[T hh[:]mm[[:]ss[.sss]] (Z|+hh[:]mm|-hh[:]mm)]
            ParsePosition pos = new ParsePosition(0);
            try {
                // offset walks the string left to right; each field consumes a fixed width, and an
                // optional separator is skipped only when checkOffset finds it, so compact and
                // punctuated forms both pass.
                int offset = pos.getIndex();

                // The year spans four characters, then an optional '-' is skipped.
                int year = ISO8601Utils.b(offset, offset + 4, json);
                offset += 4;
                if (ISO8601Utils.checkOffset(json, offset, '-')) {
                    offset += 1;
                }

                // Month and day span two characters each; month stays 1-based here and is shifted
                // to Calendar's 0-based month later.
                int month = ISO8601Utils.b(offset, offset + 2, json);
                offset += 2;
                if (ISO8601Utils.checkOffset(json, offset, '-')) {
                    offset += 1;
                }

                int day = ISO8601Utils.b(offset, offset + 2, json);
                offset += 2;

                int hour = 0;
                int minutes = 0;
                int seconds = 0;
                int milliseconds = 0;

                boolean hasT = ISO8601Utils.checkOffset(json, offset, 'T');
                // Without a 'T' and with nothing after the day, the input is date-only: an
                // 8-character compact date or a 10-character hyphenated one ends here as midnight
                // in the JVM default time zone.
                if (!hasT && json.length() <= offset) {
                    Calendar calendar = new GregorianCalendar(year, month - 1, day);
                    pos.setIndex(offset);
                    return calendar.getTime();
                }

                // Hour and minutes span two characters each, with an optional ':' after each.
                if (hasT) {
                    offset += 1;
                    hour = ISO8601Utils.b(offset, offset + 2, json);
                    offset += 2;
                    if (ISO8601Utils.checkOffset(json, offset, ':')) {
                        offset += 1;
                    }

                    minutes = ISO8601Utils.b(offset, offset + 2, json);
                    offset += 2;
                    if (ISO8601Utils.checkOffset(json, offset, ':')) {
                        offset += 1;
                    }

                    // Seconds are optional and are read only when the next character is not a zone
                    // indicator.
                    if (json.length() > offset) {
                        char c = json.charAt(offset);
                        if (c != 'Z' && c != '+' && c != '-') {
                            seconds = ISO8601Utils.b(offset, offset + 2, json);
                            offset += 2;
                            // Tolerate leap seconds
                            if (seconds > 59 && seconds < 63) {
                                // Values 60 to 62 are clamped so the non-lenient calendar below
                                // accepts them.
                                seconds = 59;
                            }
                            if (ISO8601Utils.checkOffset(json, offset, '.')) {
                                offset += 1;
                                // endOffset stops at the first non-digit or the end of the string.
                                int endOffset = Math.min(offset + 1, json.length());
                                while (endOffset < json.length()) {
                                    char digit = json.charAt(endOffset);
                                    if (digit < '0' || digit > '9') {
                                        break;
                                    }
                                    endOffset++;
                                }
                                // Only milliseconds precision is kept
                                int parseEndOffset = Math.min(endOffset, offset + 3);
                                // At most three digits are used, and fewer are scaled by the
                                // switch: .5 gives 500 ms, .25 gives 250 ms, and .123456 gives 123
                                // ms.
                                int fraction = ISO8601Utils.b(offset, parseEndOffset, json);
                                switch (parseEndOffset - offset) {
                                    case 2:
                                        milliseconds = fraction * 10;
                                        break;
                                    case 1:
                                        milliseconds = fraction * 100;
                                        break;
                                    default:
                                        milliseconds = fraction;
                                }
                                // offset jumps past every fraction digit, including those not
                                // parsed.
                                offset = endOffset;
                            }
                        }
                    }
                }

                // A parsed time must be followed by a zone; this exception is wrapped by the catch
                // below.
                if (json.length() <= offset) {
                    throw new IllegalArgumentException("No time zone indicator");
                }

                TimeZone timezone;
                char timezoneIndicator = json.charAt(offset);
                if (timezoneIndicator == 'Z') {
                    timezone = ISO8601Utils.TIMEZONE_UTC;
                    offset += 1;
                } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                    // The rest of the string is taken as the offset, and a short form like +05 is
                    // padded to +0500.
                    String timezoneOffset = json.substring(offset);
                    if (timezoneOffset.length() < 5) {
                        timezoneOffset = timezoneOffset + "00";
                    }
                    offset += timezoneOffset.length();
                    // Zero offsets in either spelling map to UTC without a lookup.
                    if ("+0000".equals(timezoneOffset) || "+00:00".equals(timezoneOffset)) {
                        timezone = ISO8601Utils.TIMEZONE_UTC;
                    } else {
                        String timezoneId = "GMT" + timezoneOffset;
                        // Any other offset becomes a GMT id: +0530 gives GMT+0530, which TimeZone
                        // reports back as GMT+05:30 and which matches once the colons are dropped.
                        timezone = TimeZone.getTimeZone(timezoneId);
                        String actualTimezoneId = timezone.getID();
                        // An unrecognised id resolves to GMT, so the ids differ and the offset is
                        // rejected.
                        if (!actualTimezoneId.equals(timezoneId)
                                && !actualTimezoneId.replace(":", "").equals(timezoneId)) {
                            throw new IndexOutOfBoundsException("Mismatching time zone indicator: "
                                    + timezoneId + " given, resolves to " + timezone.getID());
                        }
                    }
                } else {
                    throw new IndexOutOfBoundsException("Invalid time zone indicator '" + timezoneIndicator + "'");
                }

                // Non-lenient mode makes out-of-range fields such as day 32 throw
                // IllegalArgumentException when getTime computes, and the catch reports it.
                Calendar calendar = new GregorianCalendar(timezone);
                calendar.setLenient(false);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                calendar.set(Calendar.SECOND, seconds);
                calendar.set(Calendar.MILLISECOND, milliseconds);

                pos.setIndex(offset);
                return calendar.getTime();
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                // Errors from this parser, including the explicit throws above, are wrapped: the
                // message quotes the input and falls back to the exception class name when the
                // message is empty.
                String input = (json == null) ? null : ("\"" + json + "\"");
                String msg = e.getMessage();
                if (msg == null || msg.isEmpty()) {
                    msg = "(" + e.getClass().getName() + ")";
                }
                ParseException parseException = new ParseException("Failed to parse date [" + input + "]: " + msg,
                        pos.getIndex());
                parseException.initCause(e);
                // The JsonSyntaxException carries the raw string and the ParseException, which in
                // turn holds the original error as its cause.
                throw new JsonSyntaxException(json, parseException);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        synchronized (this) {
            // Null writes JSON null rather than reaching the formatter.
            if (value == null) {
                out.nullValue();
                return;
            }
            // Index 0 is the US medium format added first by the constructor.
            DateFormat dateFormat = dateFormats.get(0);
            String dateFormatAsString = dateFormat.format(value);
            out.value(dateFormatAsString);
        }
    }
}
