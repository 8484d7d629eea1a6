package miuix.internal.log.util;

import android.util.Log;

import java.io.IOException;

import miuix.core.util.FileUtils;

public class Config {

    public static final String processName;

    static {
        String processName0 = null;
        // cmdline holds NUL-separated arguments; the text before the first NUL is the process
        // name.
        String statFile = "/proc/" + android.os.Process.myPid() + "/cmdline";
        try {
            processName0 = FileUtils.readTextFile(statFile);
            int i = processName0.indexOf(0);
            if (i >= 0) {
                processName0 = processName0.substring(0, i);
            }
        } catch (IOException e) {
            Log.e("ProcessUtils", "Fail to read cmdline: " + statFile, e);
        }
        // Stays null when the file could not be read.
        processName = processName0;
    }

}
