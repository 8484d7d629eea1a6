/*
 * Groups small file helpers for the calibration tool: paths set by init, fixed-size binary loads
 * from disk and from assets, hex decoding, JSON files in the app's data directory, and picture
 * naming. The static directory fields stay null until init runs, and createPictureFileName needs
 * ImageFileUtil.initialize to have been called first. Load failures mostly become an empty array
 * or empty JSONObject, while setJsonFile turns write errors into unchecked exceptions.
 */
package com.xiaomi.cameratools.calibration.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FileUtils {
    private static String TAG = "CALI_FileUtils";
    public static final String INTERCEPT_POINTS = ".";
    public static final String JPEG_SUFFIX = ".jpg";
    public static final String PICTURE_TYPE = "IMG_";
    public static final String CHECKSTATUSFILE = "checkCaliStatus.json";
    public static String sTempStorageDir;
    public static String sBinFileDir;
    /**
     * Exact byte count one read of a golden asset must return to be accepted.
     */
    private static int CALIBRATION_BIN_SIZE = 2048;

    private FileUtils() {

    }

    /**
     * Must run before anything uses sTempStorageDir, such as ImageUtils.saveYuvImage; the temp dir
     * is the app cache directory plus "/Cali".
     */
    public static void init(Context context) {
        sTempStorageDir = context.getCacheDir() + "/Cali";
        sBinFileDir = "/odm/etc/camera/";
    }

    /**
     * Uses a single read of up to size bytes. A missing file gives an empty array, but an existing
     * file whose read returns fewer than size bytes leaves result null, and null is returned.
     */
    public static byte[] loadByteArrayFromFilePath(String path, int size) {
        FileInputStream fileInputStream = null;
        File file = new File(path);
        if (!file.exists()) {
            return new byte[0];
        }
        byte[] result = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buf = new byte[size];
            int cnt = fileInputStream.read(buf);
            if (cnt == size) result = buf;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            result = new byte[0];
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to flush/close stream", e);
                }
            }
        }
        return result;
    }

    /**
     * Reads from the goldenResult asset folder; an empty path, an open or read failure, or a read
     * returning other than 2048 bytes gives an empty array.
     */
    public static byte[] loadByteArrayFromAsset(AssetManager am, String path) {
        byte[] data = new byte[CALIBRATION_BIN_SIZE];
        try {
            Log.d(TAG, "loadByteArrayFromAsset goldResul : " + path);
            if (TextUtils.isEmpty(path)) {
                return new byte[0];
            }
            int count;
            try (InputStream inputStream = am.open("goldenResult/" + path)) {
                count = inputStream.read(data);
            }
            Log.d(TAG, "Load Byte Array From Asset!");

            if (count != CALIBRATION_BIN_SIZE){
                return new byte[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        return data;
    }

    /**
     * Decodes two digits per byte after upper-casing, so "1a" becomes 0x1A (26). One character is
     * read as one digit, so "7" gives {7}; longer odd inputs drop the last digit, so "ABC" gives
     * {0xAB}.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return new byte[0];
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        if (hexString.length() == 1) {
            byte result = charToByte(hexString.charAt(0));
            byte[] bytes = {result};
            return bytes;
        }
        char[] hexChars = hexString.toCharArray();
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            data[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return data;
    }

    /**
     * The index in the digit string is the value 0 to 15; any other character yields -1 cast to
     * byte.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static void setJsonFile(Context context, String fileName, JSONObject jsonObject) {
        String path = "/data/data/" + context.getPackageName() + "/";
        File file = new File(path, fileName);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(jsonObject.toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the file setJsonFile writes; a missing file or any read or parse failure gives an
     * empty JSONObject, never null.
     */
    public static JSONObject getJsonFile(Context context, String fileName) {
        String path = "/data/data/" + context.getPackageName() + "/" + fileName;
        File file = new File(path);
        if (!file.exists()) {
            return new JSONObject();
        }
        StringBuilder stringBuilder = new StringBuilder();
        JSONObject jsonObject = null;
        try (InputStream inputStream = new FileInputStream(path)) {
            byte[] buffer = new byte[1024];
            int length = inputStream.read(buffer);
            while (length != -1) {
                stringBuilder.append(new String(buffer, 0, length));
                length = inputStream.read(buffer);
            }
            String result = stringBuilder.toString();
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Two calls in the same second differ by the _1, _2 suffix the namer appends before ".jpg".
     */
    public static String createPictureFileName() {
        return createFileNameWithTime() + JPEG_SUFFIX;
    }

    private static String createFileNameWithTime() {
        return ImageFileUtil.createJpegName(System.currentTimeMillis());
    }

}
