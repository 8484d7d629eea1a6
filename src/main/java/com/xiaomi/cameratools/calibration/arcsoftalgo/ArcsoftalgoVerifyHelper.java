/*
 * Runs a dual-camera calibration, then checks it, through one native algorithm handle owned by a
 * process-wide singleton. doVerify starts a background task that runs calProcess, which fills a
 * calibration buffer from the main image, sub image and a golden asset, then verProcess, which
 * checks that buffer against the same images. Each phase writes its numbers into the shared
 * mResult list, and each do...Process method applies pass limits to them. On success the buffer
 * goes to postProcessingBin. On failure or timeout a status code goes to the presenter.
 */
package com.xiaomi.cameratools.calibration.arcsoftalgo;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Size;

import com.xiaomi.cameratools.calibration.BaseVerifyHelper;
import com.xiaomi.cameratools.calibration.NotProguard;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@NotProguard
public class ArcsoftalgoVerifyHelper extends BaseVerifyHelper {
    private static final String TAG = "CALI_ArcsoftalgoVerifyHelper";
    /**
     * Size of mCalibrationDataBuffer, which is allocated once per instance; calProcess has the
     * native code write into it and verProcess reads it back.
     */
    private static int CALIBRATION_BIN_SIZE = 2048;
    /**
     * These codes are negative so they differ from the native success value 0;
     * doCalibrationProcess and doVerificationProcess reduce any nonzero status to -1.
     */
    public static int ERROR_NO_CALIBRATION_DATA = -100;
    public static int ERROR_NO_GOLDEN_DATA = -101;
    public static int ERROR_NO_MAIN_IMAGE = -102;
    public static int ERROR_NO_SUB_IMAGE = -103;
    /**
     * Milliseconds the watcher in doVerify waits for the whole task, here 10 seconds.
     */
    private static final int MSG_WAITING_PROCESS_TIMEOUT = 10000;
    private static final int PROCESS_FAIL_REASULT = -1;

    /**
     * Holds five calibration elements after a successful calProcess and three verification factors
     * after a successful verProcess; each success clears it first.
     */
    private List<Double> mResult = new ArrayList<Double>();
    private ArcsoftalgoNative mArcsoftalgoNative;
    /**
     * Created eagerly when the class loads, so the native handle is initialised then; after
     * release, getInstance returns null.
     */
    private static ArcsoftalgoVerifyHelper mSingleton = new ArcsoftalgoVerifyHelper();

    private byte[] mCalibrationDataBuffer = new byte[CALIBRATION_BIN_SIZE];

    private ArcsoftalgoVerifyHelper() {
        mArcsoftalgoNative = new ArcsoftalgoNative();
        mArcsoftalgoNative.init();
    }

    public static ArcsoftalgoVerifyHelper getInstance() {
        return mSingleton;
    }

    /**
     * The null check is repeated inside the lock so two concurrent callers cannot both free the
     * native handle.
     */
    public static void release() {
        if (mSingleton != null) {
            synchronized (ArcsoftalgoVerifyHelper.class) {
                if (mSingleton != null) {
                    mSingleton.unInit();
                    mSingleton = null;
                }
            }
        }
    }

    private void unInit() {
        mArcsoftalgoNative.unInit();
    }

    @Override
    public void doVerify() {
        // The task runs on the thread pool and returns 1 only when both phases pass and the bin
        // has been post-processed.
        CalibrationAsynctask asynctask = new CalibrationAsynctask();
        asynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Waits on a pool thread, not the main thread, so the screen stays responsive.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    // Blocks this pool thread for at most MSG_WAITING_PROCESS_TIMEOUT; an
                    // exception thrown inside doInBackground arrives here as ExecutionException.
                    asynctask.get(MSG_WAITING_PROCESS_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (ExecutionException | TimeoutException e) {
                    Log.e(TAG, "process exception: " + e);
                    // A timed-out task must not report or write the bin after this failure.
                    asynctask.cancel(true);
                    mCalibrationPresenter.a(101);
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException : " + e);
                    // Restores the interrupt flag so code further up this pool thread can still
                    // see it.
                    Thread.currentThread().interrupt();
                }
        });
    }

    /**
     * Do the calibration process.
     *
     * @return the status of the calibration process.
     */
    public int calProcess() {
        if (mActivity == null) {
            return PROCESS_FAIL_REASULT;
        }
        // The asset name comes from getParamFileName; the checks below run in order, so a missing
        // main image is reported before a missing sub image or golden data.
        byte[] goldData = FileUtils.loadByteArrayFromAsset(mActivity.getAssets(), getParamFileName());

        if (mMainImageBuffer == null) {
            return ERROR_NO_MAIN_IMAGE;
        }
        if (mSubImageBuffer == null) {
            return ERROR_NO_SUB_IMAGE;
        }
        if (goldData == null || goldData.length == 0) {
            return ERROR_NO_GOLDEN_DATA;
        }

        Size mainImageSize = mBinAttribute.getMainImageSize();
        Size subImageSize = mBinAttribute.getSubImageSize();
        int mainImageWidth = mainImageSize.getWidth();
        int mainImageHeight = mainImageSize.getHeight();
        int subImageWidth = subImageSize.getWidth();
        int subImageHeight = subImageSize.getHeight();
        Log.d(TAG, "calProcess: mMainImageSize " + mainImageWidth
                + "" + mainImageHeight + " mSubImageSize " + subImageWidth + "" + subImageHeight);
        // Each stride is passed equal to its width, so the buffers must hold rows with no padding.
        int ret = mArcsoftalgoNative.calProcess(mMainImageBuffer, mainImageWidth, mainImageHeight, mainImageWidth,
                mSubImageBuffer, subImageWidth, subImageHeight, subImageWidth, goldData, mCalibrationDataBuffer, false);
        // mResult is refilled only on success; on failure it keeps older values, but
        // doCalibrationProcess returns -1 before reading it.
        if (ret == 0) {
            fillCalDataElement();
        }
        return ret;
    }

    /**
     * Do the verify process.
     *
     * @return the status of the verify process.
     */
    public int verProcess() {
        // The native call writes three values into factor; they start at zero.
        double[] factor = new double[3];
        factor[0] = 0;
        factor[1] = 0;
        factor[2] = 0;
        if (mMainImageBuffer == null) {
            return ERROR_NO_MAIN_IMAGE;
        }
        if (mSubImageBuffer == null) {
            return ERROR_NO_SUB_IMAGE;
        }
        if (mCalibrationDataBuffer == null) {
            return ERROR_NO_CALIBRATION_DATA;
        }
        Size mainImageSize = mBinAttribute.getMainImageSize();
        Size subImageSize = mBinAttribute.getSubImageSize();
        int mainImageWidth = mainImageSize.getWidth();
        int mainImageHeight = mainImageSize.getHeight();
        int subImageWidth = subImageSize.getWidth();
        int subImageHeight = subImageSize.getHeight();

        // Reads mCalibrationDataBuffer as written by calProcess, so calProcess must succeed first,
        // as doInBackground ensures.
        int ret = mArcsoftalgoNative.verProcess(mMainImageBuffer, mainImageWidth, mainImageHeight, mainImageWidth,
                mSubImageBuffer, subImageWidth, subImageHeight, subImageWidth, mCalibrationDataBuffer, factor, false);
        if (ret == 0) {
            mResult.clear();
            for (int i = 0; i < factor.length; i++) {
                mResult.add(factor[i]);
            }
        }

        return ret;
    }

    public List<Double> getResult() {
        return mResult;
    }

    private int doCalibrationProcess() {
        int ret = getInstance().calProcess();
        Log.d(TAG, "doCalibrationProcess ret = " + ret);
        if (ret != 0) {
            return -1;
        }
        List<Double> result = getInstance().getResult();
        double rotationX = result.get(0);
        double rotationY = result.get(1);
        double rotationZ = result.get(2);
        Log.d(TAG, "rotationX = " + rotationX + " rotationY = " + rotationY + " rotationZ = " + rotationZ);
        // Each rotation must be strictly below 3 in magnitude: (1.2, -2.5, 0.4) passes, but (3.0,
        // 0, 0) fails.
        if (Math.abs(rotationX) < 3 && Math.abs(rotationY) < 3 && Math.abs(rotationZ) < 3) {
            return 0;
        } else {
            return -1;
        }
    }

    private int doVerificationProcess() {
        int ret = getInstance().verProcess();
        Log.d(TAG, "doVerificationProcess ret = " + ret);
        if (ret != 0) {
            return -1;
        }
        List<Double> result = getInstance().getResult();
        double errorAverage = result.get(0);
        double errorMax = result.get(1);
        double errorRange = result.get(2);
        Log.d(TAG, "errorAverage = " + errorAverage +
                " errorMax = " + errorMax + " errorRange = " + errorRange);
        // Two ways to pass: average 5 and max 9 pass the first test; average 12, max 35 and range
        // 9 pass the second; the same with range 11 fails both.
        if ((errorAverage < 7 && errorMax < 10) || (errorAverage < 30 && errorMax < 40 && errorRange < 11)) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String getParamFileName() {
        StringBuilder goldFileNameFirst = new StringBuilder();
        // The golden asset name is the two CalibrationUtil values joined, followed by ".bin".
        goldFileNameFirst.append(CalibrationUtil.d);
        goldFileNameFirst.append(CalibrationUtil.f);
        String goldFileNameSecond = goldFileNameFirst.toString();
        String goldFileName = goldFileNameSecond + ".bin";
        Log.d(TAG, "getParamFileName goldFileName = " + goldFileName);
        return goldFileName;
    }

    private void fillCalDataElement() {
        mResult.clear();
        // Five keys are read in this order, so mResult indices 0 to 2 hold the rotations that
        // doCalibrationProcess checks; the wrapper passes -1 as the default value.
        double rotationX = mArcsoftalgoNative.getCalDataElement(45057);
        mResult.add(rotationX);
        double rotationY = mArcsoftalgoNative.getCalDataElement(45058);
        mResult.add(rotationY);
        double rotationZ = mArcsoftalgoNative.getCalDataElement(45059);
        mResult.add(rotationZ);
        double avctOffsetX = mArcsoftalgoNative.getCalDataElement(45060);
        mResult.add(avctOffsetX);
        double avcOffsetY = mArcsoftalgoNative.getCalDataElement(45061);
        mResult.add(avcOffsetY);
    }

    /**
     * AsyncTask that runs the calibration and then the verification.
     */
    @SuppressLint("StaticFieldLeak")
    public class CalibrationAsynctask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            String msg;
            // Verification runs only after calibration passes, because it needs the freshly filled
            // buffer.
            int calibrationRet = doCalibrationProcess();
            if (calibrationRet != 0) {
                msg = "Do Calibaration Failed.";
            } else {
                if (doVerificationProcess() != 0) {
                    msg = "Do Verifation Failed.";
                } else if (!isCancelled()) {
                    postProcessingBin(mCalibrationDataBuffer);
                    return 1;
                } else {
                    msg = "Timed out.";
                }
            }
            Log.d(TAG, msg);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer ret) {
            // A return of 0 is passed on as the failure status; a cancelled task does not reach
            // onPostExecute, because AsyncTask calls onCancelled instead.
            if (ret != 1) {
                mCalibrationPresenter.a(ret);
                Log.d(TAG, "doProcess calibrationFailed!.");
            }
        }
    }
}
