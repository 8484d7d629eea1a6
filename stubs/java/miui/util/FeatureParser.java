/*
 * Stand-in for the ROM's feature table (miui.util.FeatureParser). It reads the device's features
 * from the properties file that the system property "miui.features" names; with no such file, or
 * no such feature, a feature is null.
 */
package miui.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FeatureParser {
    public static final String FEATURES_FILE_PROPERTY = "miui.features";

    public static String getString(String name) {
        String path = System.getProperty(FEATURES_FILE_PROPERTY);
        if (path == null) {
            return null;
        }
        Properties features = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            features.load(in);
        } catch (IOException e) {
            return null;
        }
        return features.getProperty(name);
    }
}
