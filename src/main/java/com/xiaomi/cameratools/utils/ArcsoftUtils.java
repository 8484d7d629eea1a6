/*
 * Static helpers for a camera calibration tool. They write byte buffers, such as image dumps and
 * calibration blobs, to a dump directory or the vendor persist directory. They read fixed-length
 * blobs back from a path, or from a packaged asset chosen by system properties, and read sensor
 * fuse IDs from properties. They also decode hex strings and append a 16-bit CRC. The
 * directory-based save overloads build a path and delegate to the File overload, which does the
 * write and reports success. DUMP_PIC_DIR is read at call time, and the loaders return null unless
 * exactly the expected byte count is read.
 */
package com.xiaomi.cameratools.utils;

import android.content.res.AssetManager;
import android.os.SystemProperties;
import android.util.Size;
import android.util.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ArcsoftUtils {

    private static String TAG = "ArcsoftUtils";

    /**
     * Public and non-final, so reassigning it redirects later NV21 dumps; java.io.File drops the
     * trailing slash when the path is rebuilt.
     */
    public static String DUMP_PIC_DIR = "/sdcard/";
    public static final String MAIN_IMAGE_PATH = "main_image";
    public static final String SUB_IMAGE_PATH = "sub_image";
    public static final String CALIBRATION_BIN_FILENAME_BEFORE = "golden_rear_dc_cal_wd.bin";
    public static final String CALIBRATION_BIN_FILENAME_AFTER = "rear_dc_cal_wu.bin";
    public static final String CALIBRATION_BIN_FILENAME_i = "golden_s5kjnl_i_ov02blb_i.bin";
    public static final String CALIBRATION_BIN_FILENAME_ii = "golden_s5kjn1_ii_sc202cs_ii.bin";
    public static final String VENDOR_PATH = "/mnt/vendor/persist/camera/";
    public static final Size CAPTURE_MAIN_IMAGE_SIZE = new Size(4080, 3072);
    public static final Size CAPTURE_DEPTH_IMAGE_SIZE = new Size(1600, 1200);

    /**
     * Both the buffer size and the exact read length required from the calibration asset; a
     * shorter asset makes loadByteArrayFromAsset return null.
     */
    private static int CALIBRATION_BIN_SIZE = 2048;

    /**
     * Writes to DUMP_PIC_DIR as prefix_WIDTHxHEIGHT.NV21; for prefix "main" at 4080x3072 the file
     * is /sdcard/main_4080x3072.NV21. The write result is discarded, so callers never see a
     * failure.
     */
    public static void saveNV21ToFile(byte[] nv21, String prefix, int width, int height) {
        File dir = new File(DUMP_PIC_DIR);
        if (!dir.exists()) {
            boolean status = dir.mkdirs();
            XLog.d(TAG, "Create " + DUMP_PIC_DIR + " " + status);
        }
        String path = dir.toString() + "/" + prefix + "_" + width + "x" + height + ".NV21";
        File file = new File(path);
        saveByteArrayToFile(nv21, file);
    }

    /**
     * Creates the directory and an empty file first, only logging problems; the returned value
     * comes solely from the final write.
     */
    public static boolean saveByteArrayToFile(byte[] bArray, String dir, String name) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            boolean status = dirFile.mkdirs();
            XLog.d(TAG, "Create " + dir + " " + status);
        }
        String path = dirFile.toString() + "/" + name;
        File file = new File(path);
        if (!file.exists()) {
            try {
                boolean result = file.createNewFile();
                XLog.d(TAG, "Create " + name + " " + result);
            } catch (IOException e) {
                XLog.d(TAG, "Create " + name + "fail");
                e.printStackTrace();
            }
        }
        return saveByteArrayToFile(bArray, file);
    }

    /**
     * Always targets VENDOR_PATH; the mkdirs result is ignored, so a directory that cannot be
     * created shows up as a false return from the write.
     */
    public static boolean saveByteArrayToFile(byte[] bArray, String fileName) {
        String dir = VENDOR_PATH;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String path = dirFile.toString() +"/"+ fileName;
        File file = new File(path);
        return saveByteArrayToFile(bArray, file);
    }

    /**
     * Truncates any existing content. A null array still leaves an empty file and returns true;
     * false comes only from a null file or an I/O exception.
     */
    public static boolean saveByteArrayToFile(byte[] bArray, File file) {
        boolean isSuccess = false;
        if (file == null) {
            return isSuccess;
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (bArray != null) {
                outputStream.write(bArray);
            }
            outputStream.close();
            isSuccess = true;
        } catch (FileNotFoundException e) {
            XLog.d(TAG, "Save " + file +  "fail");
            e.printStackTrace();
        } catch (IOException e) {
            XLog.d(TAG, "Save " + file +  "fail");
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Returns null if the file is absent, if opening or reading fails, or if the one read call
     * does not fill exactly length bytes; a longer file yields its first length bytes when the
     * buffer fills.
     */
    public static byte[] loadByteArrayFromFilePath(String filePath, int length) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] bArray = new byte[length];
            int readLength = fileInputStream.read(bArray);
            fileInputStream.close();
            if (readLength == length) {
               return bArray;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the _i asset only when the last underscore-separated token of both properties is "i",
     * e.g. main "x_i" and depth "y_i". Any other value, including an unset property that splits to
     * one empty token, selects the _ii asset. The 2048-byte array is returned only when one read
     * fills it, otherwise null.
     */
    public static byte[] loadByteArrayFromAsset(AssetManager am) {
        int readLength;
        InputStream inputStream = null;
        byte[] bArray = new byte[CALIBRATION_BIN_SIZE];
        String main = SystemProperties.get("persist.vendor.camera.main", "");
        String main_level = main.split("_")[main.split("_").length - 1];
        String depth = SystemProperties.get("persist.vendor.camera.depth", "");
        String depth_level = depth.split("_")[depth.split("_").length - 1];

        XLog.d(TAG, "main: " + main + "    depth: " + depth);

        try {
            if ("i".equals(main_level) && "i".equals(depth_level)) {
                inputStream = am.open(CALIBRATION_BIN_FILENAME_i);
                XLog.d(TAG, "CALIBRATION_BIN_FILENAME_i=" + CALIBRATION_BIN_FILENAME_i);
            } else {
                inputStream = am.open(CALIBRATION_BIN_FILENAME_ii);
                XLog.d(TAG, "CALIBRATION_BIN_FILENAME_ii=" + CALIBRATION_BIN_FILENAME_ii);
            }
            if (inputStream != null) {
                readLength = inputStream.read(bArray);
                inputStream.close();
                XLog.d(TAG, "Load Byte Array From Asset!");
                if (readLength == CALIBRATION_BIN_SIZE) {
                    return bArray;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when open or read throws; on the normal path it runs after the
            // explicit close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static void removeTempBinFile() {
        File tempBinFile = new File(DUMP_PIC_DIR+"/"+CALIBRATION_BIN_FILENAME_AFTER);
        if (tempBinFile.exists() && tempBinFile.delete()) {
            XLog.d(TAG, "Delete temp Bin file successfully!");
        }
    }

    /**
     * SystemProperties.get without a default returns an empty string when the property is unset;
     * the same holds for the depth getter.
     */
    public static String getRearMainFuseID() {
        String rearMainFuseID = SystemProperties.get("vendor.camera.sensor.w.fuseID");
        return rearMainFuseID;
    }

    public static String getRearDepthFuseID() {
        String rearDepthFuseID = SystemProperties.get("vendor.camera.sensor.d.fuseID");
        return rearDepthFuseID;
    }

    /**
     * Treats characters 4 to 7 as a decimal length field, e.g. "ABCD0016FFFF" gives 16. Non-digit
     * text gives 0, a string shorter than 8 characters throws StringIndexOutOfBoundsException, and
     * null throws NullPointerException.
     */
    public static int getFuseIDLength(String fuseID) {
        int length = 0;
        String len = fuseID.substring(4,8);
        try {
            length = Integer.parseInt(len);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Decodes pairs of hex digits after upper-casing, e.g. "0a1F" becomes {0x0A, 0x1F}. A lone
     * digit becomes one byte ("F" gives 15). For other odd lengths the last digit is dropped
     * because length rounds down. Null or empty input gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        if (hexString.length() == 1) {
            return new byte[]{charToByte(hexString.charAt(0))};
        }
        int length = hexString.length() / 2;
        byte[] byteArray = new byte[length];
        char hexChars[] = hexString.toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // High digit goes to the upper nibble, OR-ed with the low digit.
            byteArray[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return byteArray;
    }

    /**
     * The digit value is the index in the upper-case alphabet, so callers must upper-case first,
     * as hexStringToBytes does.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * False when nothing exists at the path, otherwise the result of File.delete.
     */
    public static boolean deleteFile(String filePath) {
        XLog.d(TAG, "FileUtils:deleteFile, param filePath = " + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns a new array of the input followed by its two CRC bytes, high byte first, so a
     * 10-byte input gives 12 bytes. Null input throws NullPointerException.
     */
    public static byte[] appendCrc16(byte[] aa) {
        byte[] bb = CRC16_CCITT(aa);
        byte[] cc = new byte[aa.length + bb.length];
        System.arraycopy(aa, 0, cc, 0, aa.length);
        System.arraycopy(bb, 0, cc, aa.length, bb.length);
        return cc;
    }

    // crc16
    private static byte[] CRC16_CCITT(byte[] buffer) {
        // Zero initial value, bits processed least significant first with 0x8408, the bit-reversed
        // CCITT polynomial 0x1021. Empty input leaves 0, giving {0, 0}.
        int wCRCin = 0x0000;
        int wCPoly = 0x8408;
        for (byte b : buffer) {
            wCRCin ^= (b & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((wCRCin & 0x01) != 0) {
                    wCRCin = (wCRCin >> 1) ^ wCPoly;
                } else {
                    wCRCin = wCRCin >> 1;
                }
            }
        }
        wCRCin = wCRCin ^ 0x0000;
        return intToBytes(wCRCin);
    }

    // big-endian low 16 bits
    private static byte[] intToBytes(int number) {
        // For 0x1234 the loop stores 0x34 in result[1], shifts, then stores 0x12 in result[0];
        // bits above 16 are ignored.
        int temp = number;
        byte[] result = new byte[2];
        for (int i = 0; i < result.length; i++) {
            result[1 - i] = (byte) (temp & 0xFF);
            temp = temp >> 8;
        }
        XLog.d(TAG, "crc bytes: " + Arrays.toString(result));
        return result;
    }
}
