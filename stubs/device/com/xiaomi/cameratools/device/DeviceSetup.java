/*
 * Stand-in for the device under the app: lays out the device's files (stubs/device-files: the
 * calibration parameter files of /odm/etc/camera/ and the app's /data/data/<package>/ folder, at
 * their device paths), sets the sensor fuse-ID properties the bins are stamped with, names the
 * feature table the ROM's FeatureParser reads, and starts the HAL services the app binds.
 */
package com.xiaomi.cameratools.device;

import miui.util.FeatureParser;

import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public class DeviceSetup {
    public static final String PACKAGE = "com.xiaomi.cameratools";
    public static final Path DEVICE_FILES = Paths.get("stubs/device-files");
    /** The folder that stands for the device's root in the MiSys service. */
    public static final File MISYS_ROOT = new File("target/device");
    public static final String REAR_MAIN_FUSE_ID = "FUSE0016A1B2C3D4E5F60718";
    public static final String REAR_ULTRA_FUSE_ID = "FUSE00123C4D5E6F7A8B";
    public static MiSysService misys;
    public static BgService bgService;

    /**
     * Names the feature table the device reports: "xring" for a device with the background capture
     * service, "qcom" for one without. Must run before the application is created.
     */
    public static void useFeatures(String name) {
        System.setProperty(FeatureParser.FEATURES_FILE_PROPERTY,
                DEVICE_FILES.resolve("features/" + name + ".properties").toString());
    }

    /** Lays out the device's files and properties and starts the MiSys and background services. */
    public static void install() {
        copyTree(DEVICE_FILES.resolve("odm"), Paths.get("/odm"));
        new File("/data/data/" + PACKAGE).mkdirs();
        ShadowSystemProperties.override("vendor.camera.sensor.rearMain.fuseID", REAR_MAIN_FUSE_ID);
        ShadowSystemProperties.override("vendor.camera.sensor.rearUltra.fuseID", REAR_ULTRA_FUSE_ID);
        ShadowSystemProperties.override("vendor.camera.sensor.w.sensorInfo", "main_sensor_i");
        ShadowSystemProperties.override("vendor.camera.sensor.u.sensorInfo", "ultra_sensor_i");
        misys = MiSysService.register(MISYS_ROOT);
        bgService = BgService.register();
    }

    private static void copyTree(Path from, Path to) {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
