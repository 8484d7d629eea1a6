/*
 * Base for calibration verifiers, where subclasses supply doVerify(). init() stores the bin
 * attributes, presenter and both image buffers, and copies the image sizes out of the attributes.
 * When a subclass has calibration bytes, it passes them to postProcessingBin. That method
 * standardizes them by main and sub camera type, saves them to the temp storage dir under the
 * calibration file name, builds a CRC file, writes to persist, and reports onSuccess or
 * onFail(PROCESS_FAIL) to the presenter. init must run before postProcessingBin or the type
 * getters, because they all read mBinAttribute.
 */
package com.xiaomi.cameratools.calibration;

import android.app.Activity;
import android.util.Log;
import android.util.Size;

import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.camera.Util;

public abstract class BaseVerifyHelper {
    private static final String TAG = "CALI_" + BaseVerifyHelper.class.getSimpleName();
    /**
     * The only code this class passes to the presenter's onFail; each failure branch of
     * postProcessingBin uses it.
     */
    public static final int PROCESS_FAIL = 101;
    public static final int ERROR_CODE_0 = 0;
    public static final int ERROR_MODULE_MISMATCH = 100;
    public static final int ERROR_DISTANCE_TOO_CLOSE = 200;
    public static final int ERROR_DISTANCE_TOO_FAR = 300;

    public static final int AFTER_SALE_ROI_SIZE = 1;
    //init at init() function

    public Size mMainImageSize;
    public Size mSubImageSize;
    public IPresenter mCalibrationPresenter;
    public BinAttribute mBinAttribute;
    public byte[] mMainImageBuffer;
    public byte[] mSubImageBuffer;
    //init at setActivity() function

    public Activity mActivity;

    public abstract void doVerify();

    public void init(BinAttribute binAttribute, CalibrationPresenter calibrationPresenter,
                                 byte[] mainImageBuffer, byte[] subImageBuffer) {
        this.mBinAttribute = binAttribute;
        this.mMainImageBuffer = mainImageBuffer;
        this.mSubImageBuffer = subImageBuffer;
        this.mCalibrationPresenter = calibrationPresenter;

        // The sizes are read once here, so a later setMainImageSize or setSubImageSize on the
        // attribute is not seen by this helper.
        this.mMainImageSize = mBinAttribute.getMainImageSize();
        this.mSubImageSize = mBinAttribute.getSubImageSize();
    }

    public String getParamFileName() {
        return "";
    }

    public void postProcessingBin(byte[] caliData) {
        if (caliData == null) {
            Log.e(TAG, "postProcessingBin: caliData is null.");
            mCalibrationPresenter.onFail(PROCESS_FAIL);
            return;
        }

        Log.d(TAG, "postProcessingBin: caliData: " +
                Util.toHex_str(caliData, 10) + "... [data length: " + caliData.length + "]");

        String binName = mBinAttribute.getCalibrationFileName();

        // The camera types come from the IDs in mBinAttribute, or from the file name when the sub
        // ID is -1, and the standardized array replaces caliData.
        caliData = CalibrationUtil.standardCalibrationBin(caliData, getMainCameraType(), getSubCameraType());
        // The steps run as save, then CRC, then persist, and the first one that fails ends the
        // chain. The CRC step reads the file saved here, at sTempStorageDir + "/" + binName.
        if (CalibrationUtil.saveByteArrayToFile(caliData, FileUtils.sTempStorageDir, binName)) {
            final int result = addCrcData();
            // addCrcData returns 0 on success, and any other value counts as failure.
            if (result == 0) {
                if (CalibrationUtil.writeToPersist(binName)) {
                    Log.i(TAG, "postProcessingBin: calibration succeed.");
                    mCalibrationPresenter.onSuccess();
                } else {
                    Log.d(TAG, "postProcessingBin: write to persist failed!");
                    mCalibrationPresenter.onFail(PROCESS_FAIL);
                }
            } else {
                Log.e(TAG, "postProcessingBin: add CRC failed!");
                mCalibrationPresenter.onFail(PROCESS_FAIL);
            }
        } else {
            Log.e(TAG, "postProcessingBin: save calibration failed!");
            mCalibrationPresenter.onFail(PROCESS_FAIL);
        }
    }

    public int addCrcData() {
        final String binName = mBinAttribute.getCalibrationFileName();
        // Everything from the first dot is replaced, so "a.b.bin" becomes "a_crc.bin". A name with
        // no dot gives indexOf -1, and substring throws.
        final String crcBinName = binName.substring(0, binName.indexOf("."))
                + "_crc.bin";
        String path = FileUtils.sTempStorageDir + "/";
        final String binPath = path + binName;
        final String crcBinPath = path + crcBinName;
        Log.i(TAG, "sCalibrationBinName: " + binName
                + ", sCrcCalibrationBinName: " + crcBinName);
        final int result = CalibrationUtil.addCrcData(binPath, crcBinPath);
        Log.i(TAG, "addCrcData: result=" + result);
        return result;
    }
    public String getMainCameraType() {
        // "w" is the default when the main camera ID is still -1, which is BinAttribute's initial
        // value.
        String mainCameraType = "w";
        final int mainCameraID = mBinAttribute.getMainCameraID();
        if (mainCameraID != -1) {
            mainCameraType = CalibrationUtil.mCameraIDMap.get(mainCameraID);
        }
        return mainCameraType;
    }

    public String getSubCameraType() {
        String subCameraType;
        final int subCameraID = mBinAttribute.getSubCameraID();
        if (subCameraID != -1) {
            subCameraType = CalibrationUtil.mCameraIDMap.get(subCameraID);
        } else {
            // Without a sub camera ID, the type is the character just before the extension
            final String binName = mBinAttribute.getCalibrationFileName();
            // For example, "cal_wt.bin" gives end=6 and start=5, so the type is "t". A name with
            // no dot gives end=-1, and substring throws.
            final int end = binName.lastIndexOf(".");
            final int start = end - 1;
            subCameraType = binName.substring(start, end);
        }
        return subCameraType;
    }


    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The base version returns null, so a non-null ROI comes only from a subclass override.
     */
    public int[] getAftersaleROI( Size previewSize) {
        return null;
    }
}
