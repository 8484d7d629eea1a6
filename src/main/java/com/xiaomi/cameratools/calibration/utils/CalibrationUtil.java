/*
 * Static helpers for a camera calibration flow. They map camera ids to short type keys, read
 * module names and fuse IDs from system properties or sysfs files, and build a calibration buffer
 * that puts length-prefixed fuse IDs in front of the fixed-size calibration data. They also
 * create, copy, write and delete files. State is shared through static fields. setRearCamera
 * decides which fuse IDs standardCalibrationBin uses. standardCalibrationBin sets mBinFileSize,
 * which writeToPersist later uses to size its read, so standardCalibrationBin has to run first in
 * a session.
 */
package com.xiaomi.cameratools.calibration.utils;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import com.xiaomi.cameratools.camera.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CalibrationUtil {
    private static final String TAG = "CALI_" + CalibrationUtil.class.getSimpleName();

    /**
     * Short type keys. They are the values of mCameraIDMap and the cases matched in
     * getCameraModuleNameByProp and getRearCameraFuseIDByType.
     */
    public static final String MAIN_KEY_WORD = "w";
    public static final String FRONT_KEY_WORD = "f";
    public static final String ULTRA_KEY_WORD = "u";
    public static final String TELE_4_KEY_WORD = "t4";
    public static final String TELE_KEY_WORD = "t";
    public static final String FRONT_AUX_KEY_WORD = "fd";
    public static final String DEPTH_KEY_WORD = "d";

    public static final String SUFFIX_UP_TYPE = "_up";
    public static final String SUFFIX_GL_TYPE = "_gl";
    public static final String SUFFIX_FILE_TYPE = ".bin";
    public static final String SUFFIX_FRONT_CAMERA = "_front";
    private static final String SUFFIX_GOLDRESULT_FIRST_SUPPLY = "goldResult";
    private static final String SUFFIX_GOLDRESULT_SECOND_SUPPLY = "goldResult_2";
    /**
     * Chosen once when the class initializes, so it stays fixed for the life of the process.
     */
    public static final String SUFFIX_GOLDRESULT =
            Util.isSecondSupplyCameraModule() ? SUFFIX_GOLDRESULT_SECOND_SUPPLY : SUFFIX_GOLDRESULT_FIRST_SUPPLY;

    private static final String SENSOR_INFO_PROP_PATCH = "sensorInfo/sensorInfo.properties";
    private static final String MAIN_CAMERA_MODULE_NAME_PATH =
            "/sys/class/huaqin/interface/hw_info/main_cam";
    private static final String MAIN_CAMERA_MODULE_NAME_PATH_2 =
            "/sys/class/huaqin/interface/hw_info/main0_cam";
    private static final String MAIN2_CAMERA_MODULE_NAME_PATH =
            "/sys/class/huaqin/interface/hw_info/main_cam_2";
    private static final String MAIN2_CAMERA_MODULE_NAME_PATH_2 =
            "/sys/class/huaqin/interface/hw_info/main2_cam";

    /**
     * Starts as rear; standardCalibrationBin reads it to choose between rear fuse IDs by type and
     * the front main/aux fuse IDs.
     */
    private static boolean isRearCamera = true;
    /**
     * Set only by standardCalibrationBin to the fuse ID byte counts plus the header byte count
     * plus 4096; until then it is 0.
     */
    private static int mBinFileSize;
    /**
     * Stays empty until setDualCameraType receives two ids that are not -1.
     */
    private static String mDualCameraType = "";
    private static byte[] mStandardCalibrationDataBuffer;
    private static final  String MAIN_CAMERA_NAME = "back_main";
    private static final  String ULTRA_CAMERA_NAME = "back_ultra";
    private static final  String TELE_CAMERA_NAME = "back_tele";
    private static final  String DEPTH_CAMERA_NAME = "back_depth";
    private static String CREATE = "create ";

    /**
     * Keyed by camera id; an id missing from the map yields null, which string concatenation
     * renders as "null".
     */
    public static final HashMap<Integer, String> mCameraIDMap = new HashMap<>();

    static {
        // Loaded before any native call; if loading fails, the class fails to initialize and no
        // method here can be used.
        System.loadLibrary("dc_cal_jni");
        mCameraIDMap.clear();
        mCameraIDMap.put(0, MAIN_KEY_WORD);
        mCameraIDMap.put(1, FRONT_KEY_WORD);
        mCameraIDMap.put(20, TELE_KEY_WORD);
        mCameraIDMap.put(23, TELE_4_KEY_WORD);
        mCameraIDMap.put(21, ULTRA_KEY_WORD);
        mCameraIDMap.put(25, DEPTH_KEY_WORD);
        mCameraIDMap.put(40, FRONT_AUX_KEY_WORD);
    }

    private CalibrationUtil() {
        // no instances
    }

    public static void deleteFile(String filePath) {
        // Setting this property to 1 turns deletion off entirely.
        if (SystemProperties.getInt("camera.skip.deletefile", 0) == 1) {
            Log.d(TAG, "camera.skip.deletefile");
            return;
        }

        Log.d(TAG, "deleteFile: filePath=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File dir = new File(filePath);
        // listFiles returns null for a path that is not a directory or cannot be read; then only
        // the final delete runs. Only direct children are deleted, and File.delete returns false
        // for a non-empty subdirectory.
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        Log.e(TAG, "deleteFile error: " + e);
                    }
                }
            }
        }
        // The directory itself can only be removed once it is empty.
        dir.delete();
    }

    /**
     * A missing or unreadable asset is only logged, so the result is then an empty map; keys and
     * values are cast to String.
     */
    public static Map<String, String> getModuleInfoMap(Context contex) {
        InputStream inputStream = null;
        Properties properties = new Properties();
        try {
            inputStream = contex.getAssets().open(SENSOR_INFO_PROP_PATCH);
            properties.load(inputStream);
        } catch (IOException e) {
            Log.e(TAG, "IOException in load property");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException in finally inputStream close");
                }
            }
        }
        Set<Object> keySet = properties.keySet();
        Map<String, String> modelInfoMap = new HashMap<>();
        for (Object key : keySet) {
            modelInfoMap.put((String) key, (String) properties.get(key));
        }
        return modelInfoMap;
    }

    public static String getCameraModuleNameByProp(String cameraType) {
        // The two properties are joined into one string of ';'-separated "name=value" entries.
        String cameraModuleInfo = SystemProperties.get("persist.vendor.camera.mi.module.info")
                + SystemProperties.get("persist.vendor.camera.mi.module.infoext");
        String result = "";
        String cameraName = "";
        switch (cameraType) {
            case MAIN_KEY_WORD:
                cameraName = MAIN_CAMERA_NAME;
                break;
            case TELE_KEY_WORD:
                cameraName = TELE_CAMERA_NAME;
                break;
            case ULTRA_KEY_WORD:
                cameraName = ULTRA_CAMERA_NAME;
                break;
            case DEPTH_KEY_WORD:
                cameraName = DEPTH_CAMERA_NAME;
                break;
            default:
                break;
        }
        // Example: info "back_main=A1;back_ultra=B2" with type "u" looks for the prefix back_ultra
        // and returns "B2"; the first entry whose start matches wins.
        for (String info : cameraModuleInfo.split(";")) {
            // Types with no case above leave cameraName empty and match no entry, giving "".
            if (!cameraName.isEmpty() && info.startsWith(cameraName)) {
                result = info.split("=")[1];
                break;
            }
        }
        Log.i(TAG, "getCameraModuleNameByProp: moduleName=" + cameraName
                + ", cameraInfo=" + result);
        return result;
    }

    /**
     * The main key reads the main-camera file; every other type, front included, reads the
     * second-camera file. The path variant depends on Util.isMTKPlatform. On an IOException the
     * result is null.
     */
    public static String getCameraModuleNameByFile(String cameraType) {
        String cameraName = null;
        String cameraInfo = null;

        String mainCamPath;
        if (cameraType.equals(MAIN_KEY_WORD)) {
            mainCamPath = Util.isMTKPlatform() ? MAIN_CAMERA_MODULE_NAME_PATH_2
                    : MAIN_CAMERA_MODULE_NAME_PATH;
        } else {
            mainCamPath = Util.isMTKPlatform() ? MAIN2_CAMERA_MODULE_NAME_PATH_2
                    : MAIN2_CAMERA_MODULE_NAME_PATH;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mainCamPath));
            cameraInfo = reader.readLine();
            // The part before ':' is used only for the log line below.
            cameraName = cameraInfo.split(":")[0];
            Log.i(TAG, "cameraInfo=" + cameraInfo + ", cameraName=" + cameraName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, mainCamPath + " can‘t be closed", e);
                }
            }
        }
        // the whole info line is returned, not only the name part
        cameraName = cameraInfo;
        return cameraName;
    }

    public static String getCameraModuleName(String cameraType) {
        // The two sources give different shapes: the file route returns the whole line read, the
        // property route only the text after '='.
        if (Util.IsGetCameraModuleNameByFile()) {
            return getCameraModuleNameByFile(cameraType);
        }
        return getCameraModuleNameByProp(cameraType);
    }

    /**
     * Each rear type tries the vendor-prefixed property first and falls back to the unprefixed
     * name when that is empty. Front keys such as "f" or "fd" hit the warning and give "".
     */
    public static String getRearCameraFuseIDByType(String cameraType) {
        String fuseID = "";
        // a null type falls through to the warning
        switch (cameraType == null ? "" : cameraType) {
            case MAIN_KEY_WORD:
                fuseID = SystemProperties.get("vendor.camera.sensor.rearMain.fuseID");
                if ("".equals(fuseID)) {
                    fuseID = SystemProperties.get("camera.sensor.rearMain.fuseID");
                }
                break;
            case ULTRA_KEY_WORD:
                fuseID = SystemProperties.get("vendor.camera.sensor.rearUltra.fuseID");
                if ("".equals(fuseID)) {
                    fuseID = SystemProperties.get("camera.sensor.rearUltra.fuseID");
                }
                break;
            case TELE_KEY_WORD:
                fuseID = SystemProperties.get("vendor.camera.sensor.rearTele.fuseID");
                if ("".equals(fuseID)) {
                    fuseID = SystemProperties.get("camera.sensor.rearTele.fuseID");
                }
                break;
            case DEPTH_KEY_WORD:
                fuseID = SystemProperties.get("vendor.camera.sensor.rearDepth.fuseID");
                if ("".equals(fuseID)) {
                    fuseID = SystemProperties.get("camera.sensor.rearDepth.fuseID");
                }
                break;
            case TELE_4_KEY_WORD:
                fuseID = SystemProperties.get("vendor.camera.sensor.rearTele4x.fuseID");
                if ("".equals(fuseID)) {
                    fuseID = SystemProperties.get("camera.sensor.rearTele4x.fuseID");
                }
                break;
            default:
                Log.w(TAG, "getRearCameraFuseIDByType: unexpected cameraType: " + cameraType);
        }
        return fuseID;
    }

    public static String getFrontMainFuseID() {
        return SystemProperties.get("vendor.camera.sensor.frontMain.fuseID");
    }

    public static String getFrontSubFuseID() {
        return SystemProperties.get("vendor.camera.sensor.frontAux.fuseID");
    }

    /**
     * Layout: byte 0 is the main fuse ID length, then its bytes, then the aux length byte, then
     * its bytes, then 4096 bytes copied from buffer. buffer must hold at least 4096 bytes or the
     * last copy throws. The returned array is the static field, which is replaced on each call.
     */
    public static byte[] standardCalibrationBin(byte[] buffer, String cameraType, String auxType) {
        byte lenValue1;
        byte[] fuseIDByteArr0 = new byte[0];
        byte[] fuseIDByteArr1 = new byte[0];
        int lenValue1Int = 0;
        String fuseID0, fuseID1;

        byte lenValue0NoMi;
        int lenValue0IntNoMi;
        // Rear mode looks up both IDs by type key; front mode ignores both type arguments.
        if (isRearCamera) {
            fuseID0 = getRearCameraFuseIDByType(cameraType);
            fuseID1 = getRearCameraFuseIDByType(auxType);
        } else {
            fuseID0 = getFrontMainFuseID();
            fuseID1 = getFrontSubFuseID();
        }

        if (!TextUtils.isEmpty(fuseID0)) {
            // The hex digits start at offset 8 of the property string. Util.getFuseIDLength gives
            // how many hex characters to take, and every two characters become one byte.
            int length = Util.getFuseIDLength(fuseID0);
            fuseIDByteArr0 = FileUtils.hexStringToBytes(fuseID0.substring(8, length + 8));
            lenValue0IntNoMi = length / 2;
            // The byte count is turned into a hex string and back into one byte. Example: 32 hex
            // characters give 16 bytes, "10", and a length byte of 0x10.
            lenValue0NoMi = FileUtils.hexStringToBytes(Integer.toHexString(lenValue0IntNoMi).toUpperCase())[0];
        } else {
            lenValue0NoMi = 0;
            lenValue0IntNoMi = 0;
        }

        if (!TextUtils.isEmpty(fuseID1)) {
            int length = Util.getFuseIDLength(fuseID1);
            fuseIDByteArr1 = FileUtils.hexStringToBytes(fuseID1.substring(8, length + 8));
            lenValue1Int = length / 2;
            lenValue1 = FileUtils.hexStringToBytes(Integer.toHexString(lenValue1Int).toUpperCase())[0];
        } else {
            lenValue1 = 0;
        }

        // Header byte count: 1 when there is no aux fuse ID, 2 when there is one; on MTK it is
        // always 2.
        int length = lenValue1Int == 0 ? 1 : 2;
        if (Util.isMTKPlatform()) {
            length = 2;
        }
        // Example on non-MTK: main fuse ID of 16 bytes, no aux. Size is 16+0+1+4096 = 4113; byte 0
        // is 0x10, bytes 1-16 hold the ID and calibration data starts at 17. With a 16-byte aux ID
        // as well, size is 4130, byte 17 holds the aux length, 18-33 hold its bytes and data
        // starts at 34.
        mBinFileSize = lenValue0IntNoMi + lenValue1Int + length + getCalibrationBinSize();
        Log.d(TAG, "mBinFileSize: " + getCalibrationBinSize() + " " + lenValue0IntNoMi + " " + lenValue1Int + " " + length);
        mStandardCalibrationDataBuffer = new byte[getCalibrationBinSize() + length + lenValue0IntNoMi + lenValue1Int];

        mStandardCalibrationDataBuffer[0] = lenValue0NoMi;
        System.arraycopy(fuseIDByteArr0, 0, mStandardCalibrationDataBuffer, 1, lenValue0IntNoMi);
        // When only one header byte is reserved, this zero is overwritten by the first calibration
        // byte copied below.
        mStandardCalibrationDataBuffer[lenValue0IntNoMi + 1] = lenValue1;
        if (lenValue1Int != 0) {
            System.arraycopy(fuseIDByteArr1, 0, mStandardCalibrationDataBuffer,
                    lenValue0IntNoMi + 2, lenValue1Int);
        }

        System.arraycopy(buffer, 0, mStandardCalibrationDataBuffer, lenValue0IntNoMi + lenValue1Int + length,
                getCalibrationBinSize());

        return mStandardCalibrationDataBuffer;
    }

    /**
     * fileName must contain '.', or substring throws. Example: "data.bin" reads "data_crc.bin"
     * from the temp dir. The read asks for two bytes more than mBinFileSize, so it depends on
     * standardCalibrationBin having run; otherwise it asks for 2 bytes.
     */
    public static boolean writeToPersist(String fileName){
        String crcFileName = fileName.substring(0,fileName.indexOf(".")) + "_crc.bin";
        byte[] data = FileUtils.loadByteArrayFromFilePath(FileUtils.sTempStorageDir + "/" + crcFileName, 2 + mBinFileSize);
        if (data != null) {
            Log.i(TAG,"writeToPersist: dataLen=" + data.length);
            return MiSysUtils.writeFileToPersist(data, fileName);
        }
        return false;
    }

    /**
     * Failures to create the directory or file are only logged; the result comes from the write
     * itself.
     */
    public static boolean saveByteArrayToFile(byte[] buffer, String path, String fileName) {
        File dir = new File(path);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            Log.i(TAG, CREATE + path + (ret ? " succeed" : " failed"));
        }

        File file = new File(dir + "/" + fileName);
        if (!file.exists()) {
            boolean ret = false;
            try {
                ret = file.createNewFile();
                Log.i(TAG, CREATE + fileName + (ret ? " succeed" : " failed"));
            } catch (IOException e) {
                Log.e(TAG, CREATE + fileName + " failed", e);
            }
        }

        return saveByteArrayToFile(buffer, file);
    }

    /**
     * Opening the stream truncates existing content. A null buffer therefore leaves an empty file
     * and still returns true.
     */
    public static boolean saveByteArrayToFile(byte[] buffer, File file) {
        boolean result = false;
        if (file == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (buffer != null) {
                fos.write(buffer);
            }
            result = true;
        } catch (IOException e) {
            Log.e(TAG, "Save " + file + " failed", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to flush/close stream", e);
                }
            }
        }
        return result;
    }

    /**
     * Bytes come from the platform default charset and each becomes two uppercase hex digits plus
     * a space, so "AB" gives "41 42".
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            sb.append(chars[(bs[i] & 0xF0) >> 4]);
            sb.append(chars[bs[i] & 0x0F]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * All spaces are stripped first and an odd trailing digit is dropped. A pair that fails to
     * parse leaves that byte 0. Values above 0x7F wrap in the cast, so "FF" becomes -1.
     */
    public static byte[] hexStr2Bytes(String str) {
        str = str.trim().replace(" ", "");
        int len = str.length() / 2;
        Log.d(TAG, "hexStr2Bytes: " + len);
        byte[] buffer=new byte[len];
        for (int i = 0; i < len; i++) {
            try {
                // two hex digits make one byte
                buffer[i] = (byte) Integer.parseInt(str.substring(i*2,i*2+1)+str.substring(i*2+1,i*2+2), 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    public static void setRearCamera(boolean rearCamera) {
        isRearCamera = rearCamera;
    }

    public static boolean getRearCamera() {
        return isRearCamera;
    }

    /**
     * Either id being -1 keeps the previous value. Example: ids 0 and 21 give "_wu".
     */
    public static void setDualCameraType(int mainRoleId, int subRoleId) {
        if (mainRoleId != -1 && subRoleId != -1) {
            mDualCameraType = "_" + mCameraIDMap.get(mainRoleId)
                    + mCameraIDMap.get(subRoleId);
        }
        Log.i(TAG, "setDualCameraType: mainRoleId=" + mainRoleId
                + ", subRoleId=" + subRoleId + ", dualCameraType=" + mDualCameraType);
    }

    public static String getDualCameraType() {
        return mDualCameraType;
    }

    // copy an asset from para/ into the temp storage dir
    public static boolean copyAssetAndWrite(Context context, String fileName) {
        try {
            File dir = new File(FileUtils.sTempStorageDir);
            if (!dir.exists()) {
                Log.d(TAG, "copyAssetAndWrite: mkdirs " + dir.mkdirs());
            }

            File targetFile = new File(FileUtils.sTempStorageDir, fileName);
            if (!targetFile.exists()) {
                boolean result = false;
                try {
                    result = targetFile.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, "create file failed!", e);
                }
                if (!result) {
                    Log.e(TAG, "copyAssetAndWrite: createNewFile error");
                    return false;
                }
            } else {
                // An existing file longer than 10 bytes counts as already copied and is left
                // alone; a shorter one is overwritten from the asset.
                if (targetFile.length() > 10) {
                    return true;
                }
            }

            // Copies in 1024-byte chunks until read returns -1; try-with-resources closes both
            // streams even on failure.
            try (InputStream inputStream = context.getAssets().open("para/" + fileName);
                 FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[1024];
                int length = inputStream.read(buffer);
                while (length != -1) {
                    outputStream.write(buffer, 0, length);
                    length = inputStream.read(buffer);
                }
                outputStream.flush();
            }
        } catch (IOException e) {
            // Any IOException from opening, reading or writing the asset ends up here and returns
            // false.
            Log.e(TAG, "close file failed!", e);
            return false;
        }
        return true;
    }

    private static native int nativeAddCrc(String inFile, String outFile);

    /**
     * Thin wrapper so callers need not touch the native method; the int comes straight from native
     * code.
     */
    public static int addCrcData(String inFile, String outFile) {
        return nativeAddCrc(inFile, outFile);
    }

    public static byte[] getMainImageBuffer(String filePath, Size size) {
        // Expects width*height*3/2 bytes, the size of a 4:2:0 YUV frame. For example, 4000x3000
        // asks for 18,000,000 bytes.
        return FileUtils.loadByteArrayFromFilePath(filePath, size.getWidth() * size.getHeight() * 3 / 2);
    }

    /**
     * The caller supplies the exact byte count instead of deriving it from a frame size.
     */
    public static byte[] getMiviMainImageBuffer(String filePath, int matchImageSize) {
        return FileUtils.loadByteArrayFromFilePath(filePath, matchImageSize);
    }

    public static byte[] getSubImageBuffer(String filePath, Size size) {
        return FileUtils.loadByteArrayFromFilePath(filePath, size.getWidth() * size.getHeight() * 3 / 2);
    }

    public static byte[] getMiviSubImageBuffer(String filePath, int matchImageSize) {
        return FileUtils.loadByteArrayFromFilePath(filePath, matchImageSize);
    }

    public static int getCalibrationBinSize() {
        // Fixed calibration payload size. It sizes the data region in standardCalibrationBin and
        // feeds mBinFileSize.
        return 4096;
    }
}
