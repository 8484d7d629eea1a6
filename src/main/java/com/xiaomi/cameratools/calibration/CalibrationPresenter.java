/*
 * Connects the activity to a verify helper. It loads the two captured raw images named in a
 * BinAttribute into byte buffers, hands them to the helper, and passes the helper's success or
 * failure on to the CalCallback. initCalibrationPresenter must run before doProcess, onSuccess or
 * onFail, because it sets the callback and gives the helper its data. Both init and the ROI query
 * first set the rear-camera flag in CalibrationUtil, and also set the dual camera type when more
 * lenses need calibration.
 */
package com.xiaomi.cameratools.calibration;

import android.app.Activity;
import android.util.Log;
import android.util.Size;

import com.xiaomi.cameratools.calibration.mialgo.MialgoVerifyHelper;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.camera.Util;

class CalibrationPresenter implements IPresenter {
    private static final String TAG = "CALI_Presenter";
    public BaseVerifyHelper mCurrentVerifyHelper;
    private CalCallback mCallback;

    public CalibrationPresenter(Activity activity) {
        // Binds the helper returned by MialgoVerifyHelper.getInstance to the given activity.
        mCurrentVerifyHelper = MialgoVerifyHelper.getInstance();
        mCurrentVerifyHelper.setActivity(activity);
    }

    public void initCalibrationPresenter(BinAttribute binAttribute, CalCallback callback) {
        Log.i(TAG, "initCalibrationPresenter: E");
        mCallback = callback;
        CalibrationUtil.setRearCamera(binAttribute.isRearCamera());
        setDualCameraType(binAttribute);

        String mainRawFile = FileUtils.sTempStorageDir + "/" + binAttribute.getMainFileName();
        String subRawFile = FileUtils.sTempStorageDir + "/" + binAttribute.getSubFileName();
        Size captureMainSize = binAttribute.getMainImageSize();
        Size captureSubSize = binAttribute.getSubImageSize();

        byte[] mainBuffer;
        byte[] subBuffer;

        // With Mivi support, each file is read using the byte length stored in the bin; otherwise
        // it is read using the captured image size.
        if(Util.isSupportMivi()){
            mainBuffer = CalibrationUtil.getMiviMainImageBuffer(mainRawFile, binAttribute.getMainLength());
            subBuffer = CalibrationUtil.getMiviSubImageBuffer(subRawFile, binAttribute.getSubLength());
        } else {
            mainBuffer = CalibrationUtil.getMainImageBuffer(mainRawFile, captureMainSize);
            subBuffer = CalibrationUtil.getSubImageBuffer(subRawFile, captureSubSize);
        }

        // The presenter passes itself to the helper, which is how the helper's outcome reaches
        // onSuccess or onFail and then mCallback.
        mCurrentVerifyHelper.init(binAttribute, this, mainBuffer, subBuffer);
        Log.i(TAG, "initCalibrationPresenter: X");
    }

    private void setDualCameraType(BinAttribute binAttribute) {
        boolean needTeleFlag = binAttribute.getMoreLensNeedCalibration();
        // Without the flag, the dual camera type keeps whatever value was set before. The activity
        // uses that value as the pass-status key.
        if (needTeleFlag) {
            CalibrationUtil.setDualCameraType(binAttribute.getMainCameraID(), binAttribute.getSubCameraID());
        }
    }

    @Override
    public int[] getAftersaleROI(BinAttribute bin) {
        // A null bin returns null, and the activity's get passes it straight back to its caller.
        if (bin == null) {
            return null;
        }
        CalibrationUtil.setRearCamera(bin.isRearCamera());
        setDualCameraType(bin);
        return mCurrentVerifyHelper.getAftersaleROI(bin.getDisplayPreviewSize());
    }

    @Override
    public void doProcess() {
        mCurrentVerifyHelper.doVerify();
    }

    @Override
    public void onSuccess() {
        mCallback.calibrationProcessSuccess();
    }

    @Override
    public void onFail(int errorCode) {
        mCallback.calibrationProcessFailed(errorCode);
    }

}
