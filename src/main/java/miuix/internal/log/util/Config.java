/*
 * Reads this process's name once, at class load, from /proc/<pid>/cmdline. If the read fails, it
 * logs the error and leaves the name null.
 */
package miuix.internal.log.util;

import android.util.Log;

import java.io.IOException;

import miuix.core.util.FileUtils;

public class Config {

    public static final String processName;

    static {
        String name = null;
        String statFile = "/proc/" + android.os.Process.myPid() + "/cmdline";
        try {
            name = FileUtils.readTextFile(statFile);
            // The arguments in cmdline are separated by NUL characters, so the text up to the
            // first NUL is the process name.
            int end = name.indexOf(0);
            if (end >= 0) {
                name = name.substring(0, end);
            }
        } catch (IOException e) {
            Log.e("ProcessUtils", "Fail to read cmdline: " + statFile, e);
        }
        processName = name;
    }

}
