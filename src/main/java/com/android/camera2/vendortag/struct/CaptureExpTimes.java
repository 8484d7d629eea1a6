/*
 * Holds a list of exposure entries, each pairing EXP with SENSORGAIN, and renders the list as
 * text.
 */
package com.android.camera2.vendortag.struct;

import java.util.List;

public class CaptureExpTimes {

    /**
     * Inner, non-static class, so each entry needs an enclosing CaptureExpTimes instance.
     */
    public class CaptureExpTime {
        private long EXP;
        private int SENSORGAIN;

        @Override
        public final String toString() {
            // EXP 100 and SENSORGAIN 2 render as [100,2].
            return "[" +
                    EXP +
                    "," +
                    SENSORGAIN +
                    "]";

        }
    }

    private List<CaptureExpTime> captureExpTimes;

    @Override
    public final String toString() {
        // String.valueOf yields null for a null list; otherwise the list's own toString calls each
        // entry's toString.
        return String.valueOf(captureExpTimes);
    }
}
