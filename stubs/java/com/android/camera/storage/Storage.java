/* Stand-in for the host camera app's storage: the folder where it saves pictures. */
package com.android.camera.storage;

public class Storage {
    public static final String DIRECTORY = "/sdcard/DCIM/Camera";
}
