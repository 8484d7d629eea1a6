/*
 * Non-instantiable subclass of android.os.Environment whose static block builds File objects for
 * three subdirectories of a fixed base directory; the File constructor touches nothing on disk,
 * and none of the objects is stored.
 */
package miuix.os;

import java.io.File;

public class Environment extends android.os.Environment {
    private static final String BASE_DIR = "/data/miui/";

    static {
        File baseDirFile = new File(BASE_DIR);
        new File(baseDirFile, "apps");
        new File(baseDirFile, "preset_apps");
        new File(baseDirFile, "current");
    }

    public Environment() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }
}
