/*
 * Represents one list row: a title, plus a system property value read once when the item is built.
 */
package com.xiaomi.cameratools.otp;

import android.os.SystemProperties;

public class OtpWriterItem {
    public String description = null;
    public String propertyValue;
    public String title;

    public int position;

    /**
     * The second argument is a system property name, and its current value is copied into
     * propertyValue here.
     */
    public OtpWriterItem(String title, String write_status_line) {
        this.title = title;
        this.propertyValue = SystemProperties.get(write_status_line);
    }
}
