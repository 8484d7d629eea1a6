/*
 * Turns capture times into IMG_-prefixed names and back through one shared ImageFileNamer created
 * by initialize. The other static methods synchronize on that instance, so initialize must run
 * first; synchronizing on a null field throws NullPointerException. The namer remembers the last
 * second it named, so captures within one second get distinct names.
 */
package com.xiaomi.cameratools.calibration.utils;

import android.content.Context;

import com.android.camera.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utils functions generating and parsing time based image file names.
 */
public class ImageFileUtil {
    /**
     * Name format used to create image file names, e.g. IMG_yyyyMMdd_HHmmss.
     */
    public static final String IMAGE_FILE_NAME_FORMAT = "'IMG'_yyyyMMdd_HHmmss";

    // sImageFileNamer should be accessed from synchronized(sImageFileNamer)
    private static ImageFileNamer sImageFileNamer;

    /**
     * An existing namer is kept, so its same-second counter survives repeated calls.
     */
    public static void initialize(Context context) {
        if (sImageFileNamer == null) {
            sImageFileNamer = new ImageFileNamer(IMAGE_FILE_NAME_FORMAT);
        }
    }

    public static String createJpegName(long dateTaken) {
        synchronized (sImageFileNamer) {
            return sImageFileNamer.generateName(dateTaken);
        }
    }

    public static long parseImageName(String fileName) {
        synchronized (sImageFileNamer) {
            return sImageFileNamer.parseName(fileName);
        }
    }

    public static void reCheckTimeZone() {
        synchronized (sImageFileNamer) {
            sImageFileNamer.reCheckTimeZone();
        }
    }

    public static class ImageFileNamer {
        private static final String TAG = "ImageFileNamer";

        private SimpleDateFormat mFormat;
        private String mFormatString;
        private long mLastDate;
        private int mSameSecondCount;
        private String mTimeZoneId;

        public ImageFileNamer(String format) {
            mFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            mFormatString = format;
            mTimeZoneId = TimeZone.getDefault().getID();
        }

        /**
         * A SimpleDateFormat fixes its time zone when built, so the format is rebuilt from the
         * saved pattern whenever the default zone ID changes.
         */
        public void reCheckTimeZone() {
            String timeZoneId = TimeZone.getDefault().getID();
            if (!mTimeZoneId.equals(timeZoneId)) {
                Log.d(TAG, "timeZone changed from " + mTimeZoneId + " to " + timeZoneId);
                mFormat = new SimpleDateFormat(mFormatString, Locale.ENGLISH);
                mTimeZoneId = timeZoneId;
            }
        }

        /**
         * Seconds are compared by integer division of milliseconds. Example: a call 300 ms into a
         * second gives the bare name and stores that time; one 900 ms into the same second gets
         * _1; a call in the next second resets the counter.
         */
        public String generateName(long dateTaken) {
            Date date = new Date(dateTaken);
            String result = mFormat.format(date);

            // If the last name was generated for the same second,
            // we append _1, _2, etc to the name.
            if (dateTaken / 1000 == mLastDate / 1000) {
                mSameSecondCount++;
                result += ("_" + mSameSecondCount);
            } else {
                mLastDate = dateTaken;
                mSameSecondCount = 0;
            }

            return result;
        }

        /**
         * Parses only the first 19 characters, the pattern length minus its two quote marks, so
         * suffixes such as _1.jpg are ignored; returns epoch milliseconds, or -1 for null, short
         * or unparsable input.
         */
        public long parseName(String fileName) {
            int formatLen = IMAGE_FILE_NAME_FORMAT.length()
                    - 2 /* to compensate the 2 apostrophes*/;
            if (fileName == null || fileName.length() < formatLen) return -1;
            String name = fileName.substring(0, formatLen);
            try {
                Date date = mFormat.parse(name);
                return date.getTime();
            } catch (ParseException e) {
                Log.w(TAG, "parseName e: " + e);
                return -1;
            }
        }
    }
}
