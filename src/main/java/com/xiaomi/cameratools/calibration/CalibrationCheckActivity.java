/*
 * Runs a calibration check with two screens: the camera capture fragment comes first, and the
 * check fragment replaces it once a capture result arrives or back is pressed. After pass or fail,
 * a fresh capture fragment replaces the check fragment. Capture results, the process click and
 * presenter outcomes are all posted to one handler, which starts presenter processing only after
 * both a successful capture and a process click have been seen. The presenter reports back through
 * the CalCallback methods, and the handler then updates the check fragment. Each pass is recorded
 * under the current dual camera type in a JSON status file, and the activity finishes once enough
 * types are recorded.
 */
package com.xiaomi.cameratools.calibration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xiaomi.camera.mivi.AidlBGServiceClient;
import com.xiaomi.cameratools.FragmentEventsListener;
import com.xiaomi.cameratools.R;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.camera.Camera2BasicFragment;
import com.xiaomi.cameratools.camera.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationCheckActivity extends FragmentActivity implements CalCallback, FragmentEventsListener {
    private static final String TAG = "CALI_CalibrationCheck";
    private static final int PROCESS_FAIL = 101;
    private static final int PROCESS_SUCCESS = 102;
    private static final int MSG_CAPTURE_SUCCESS = 103;
    /**
     * Zero-based index of the calibration data group to hand to the next capture fragment. It is
     * read from the current capture fragment before each recreation.
     */
    private int mCurrentCaliDataIndex;

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * activity. Every check-fragment update from a callback goes through it.
     */
    private final CalibrationHandler mCalibrationHandler = new CalibrationHandler();
    private FragmentManager mFragmentManager;
    /**
     * Records which of the two fragments is in the container. Back handling, capture results and
     * recreation compare it by reference.
     */
    private Fragment mCurrentFragment;
    private Camera2BasicFragment mBasicFragment;
    private CalibrationCheckFragment mCheckFragment;
    /**
     * These two flags are set on separate paths and read together in the handler. Processing
     * starts only when both are true, and both are then cleared.
     */
    private volatile boolean isNeedProcess;
    private volatile boolean isCaptureSuccess;
    private CalibrationPresenter mCalibrationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: savedInstanceState=" + savedInstanceState);
        setContentView(R.layout.activity_camera);
        FileUtils.init(this);

        mCalibrationPresenter = new CalibrationPresenter(this);

        mFragmentManager = getSupportFragmentManager();
        mCheckFragment = CalibrationCheckFragment.newInstance();
        mBasicFragment = Camera2BasicFragment.newInstance();
        mCheckFragment.setFragmentEventsListener(this);
        mBasicFragment.setFragmentEventsListener(this);
        // The capture screen is shown first. The check screen is reached only through
        // onBackPressed or onCaptureResult.
        mFragmentManager.beginTransaction()
                .replace(R.id.container, mBasicFragment)
                .commitAllowingStateLoss();
        mCurrentFragment = mBasicFragment;
        printFuseID();
        if (Util.isSupportMivi()) {
            AidlBGServiceClient.getInstance().startServiceIfNeed();
        }
        setStatusBarTextDark();
    }

    private void setStatusBarTextDark() {
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            );
        }
    }

    private void printFuseID() {
        String frontMainFuseId = CalibrationUtil.getFrontMainFuseID();
        Log.d(TAG, "printFuseID: frontMainFuseId=" + frontMainFuseId);
    }

    @Override
    public void onBackPressed() {
        // Back on the capture screen does not leave the activity; it switches to the check screen.
        // Only back on the check screen falls through to the default handling.
        if (mCurrentFragment == mBasicFragment) {
            mFragmentManager.beginTransaction()
                    .replace(R.id.container, mCheckFragment)
                    .commitAllowingStateLoss();
            mCurrentFragment = mCheckFragment;
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on resume drops any process request made before the pause. A capture
        // that arrives later waits for a new click.
        isNeedProcess = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Queued capture and result messages are discarded on pause, so a result posted just
        // before the pause never reaches the check fragment.
        mCalibrationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCaliButtonClick() {
        Log.i(TAG, "onCaliButtonClick");
        // Posts a capture-success message with no bin attached. The handler runs processing now
        // only if an earlier capture already set isCaptureSuccess; otherwise it waits for the
        // capture message.
        isNeedProcess = true;
        mCalibrationHandler.sendEmptyMessage(MSG_CAPTURE_SUCCESS);
    }

    /**
     * 拍照成功和失败都会回调
     */
    @Override
    public void onCaptureResult(int resultCode, BinAttribute binAttribute) {
        Log.i(TAG, "onCaptureResult: resultCode=" + resultCode + ", binAttribute=" + binAttribute);
        // The check fragment receives the result code before it is swapped in, so its view starts
        // from that code. If a result arrives while the check screen is already shown, it is only
        // logged.
        if (mCurrentFragment == mBasicFragment) {
            mCheckFragment.setResultCode(resultCode);
            mFragmentManager.beginTransaction()
                    .replace(R.id.container, mCheckFragment)
                    .commitAllowingStateLoss();
            mCurrentFragment = mCheckFragment;
        } else {
            Log.e(TAG, "onCaptureResult: current fragment is not the basic fragment");
        }

        // Only result code 1 with a non-null bin counts as a usable capture. Any other code still
        // switches screens but never initialises the presenter.
        if (resultCode == 1 && binAttribute != null) {
            Log.i(TAG, "onCaptureResult: capture images done");
            Message message = mCalibrationHandler.obtainMessage();
            message.obj = binAttribute;
            message.what = MSG_CAPTURE_SUCCESS;
            message.sendToTarget();
        }

    }


    @Override
    public Object get(int index, Object param) {
        Object result;
        // Index 1 returns the after-sale ROI that the presenter computes for the given
        // BinAttribute. Any other index logs the parameter and returns null.
        switch (index) {
            case 1:
                result = mCalibrationPresenter.getAftersaleROI((BinAttribute) param);
                break;
            default:
                result = null;
                Log.e(TAG, "Parameters cannot be matched\uff0c Invalid param = " + param);
                break;
        }
        return result;
    }

    @Override
    public void onPassButtonClick() {
        JSONObject jsonObject;
        String dualCameraType = CalibrationUtil.getDualCameraType();
        jsonObject = FileUtils.getJsonFile(getApplicationContext(), "checkCaliStatus.json");
        try {
            // The dual camera type string is the key, so passing again for the same type
            // overwrites its entry instead of adding a new one.
            jsonObject.put(dualCameraType,true);
            FileUtils.setJsonFile(getApplicationContext(), "checkCaliStatus.json", jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        int len = jsonObject.length();
        // The count of recorded keys is compared with the number of groups the capture fragment
        // needs. With 2 needed and 1 recorded, the toast shows and the next group starts; with 2
        // recorded, the activity finishes.
        if (mBasicFragment.getNeedCalibrationNum() <= len) {
            finish();
        } else {
            mCurrentCaliDataIndex = mBasicFragment.getCurrentCaliDataIndex();
            Toast.makeText(this, "第" + (mCurrentCaliDataIndex + 1) + "组校准成功，还剩一组需要校准", Toast.LENGTH_LONG).show();
            // Moves to the next group and wraps to 0. With 2 groups, index 0 becomes 1 and index 1
            // becomes 0.
            mCurrentCaliDataIndex = (mCurrentCaliDataIndex + 1) >= mBasicFragment.getNeedCalibrationNum()
                    ? 0 : (mCurrentCaliDataIndex + 1);
            reCreateBasicFragment();
        }
    }

    /**
     * A new capture fragment is built on every call, but it is swapped in only while the check
     * screen is shown. Otherwise the new instance is kept in mBasicFragment without being
     * attached.
     */
    public void reCreateBasicFragment() {
        mBasicFragment = Camera2BasicFragment.newInstance();
        mBasicFragment.setFragmentEventsListener(this);
        if (mCurrentFragment == mCheckFragment) {
            mBasicFragment.setCurrentCaliDataIndex(mCurrentCaliDataIndex);
            mFragmentManager.beginTransaction()
                    .replace(R.id.container, mBasicFragment)
                    .commitAllowingStateLoss();
            mCurrentFragment = mBasicFragment;
        }
    }

    @Override
    public void onFailButtonClick() {
        // The index stays the same, so the group that failed is captured again.
        mCurrentCaliDataIndex = mBasicFragment.getCurrentCaliDataIndex();
        reCreateBasicFragment();
        Toast.makeText(this, "第" + (mCurrentCaliDataIndex + 1) + "组校准失败，请重新校准", Toast.LENGTH_LONG).show();
    }

    @Override
    public void calibrationProcessSuccess() {
        // The outcome is posted instead of applied directly, so the check fragment is updated on
        // the handler's looper whichever thread calls this.
        mCalibrationHandler.sendEmptyMessage(PROCESS_SUCCESS);
    }


    @Override
    public void calibrationProcessFailed(int errorCode) {
        Message message = new Message();
        message.what = PROCESS_FAIL;
        message.arg1 = errorCode;
        mCalibrationHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Temporary capture files are deleted when the activity is destroyed.
        CalibrationUtil.deleteFile(FileUtils.sTempStorageDir);
    }

    private class CalibrationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: msg.what=" + msg.what);
            int errorStringId = R.string.cali_failed;

            switch (msg.what) {
                case PROCESS_FAIL:
                    // Codes 100, 200 and 300 map to fixed strings. Any other code is looked up in
                    // the asset JSON, so in that branch errorStringId holds the code, not a
                    // resource id.
                    if (msg.arg1 == BaseVerifyHelper.ERROR_MODULE_MISMATCH) {
                        errorStringId = R.string.cali_failed_module_mismatch;
                        mCheckFragment.calibrationFailed(errorStringId);

                    } else if (msg.arg1 == BaseVerifyHelper.ERROR_DISTANCE_TOO_CLOSE) {
                        errorStringId = R.string.cali_failed_distance_too_close;
                        mCheckFragment.calibrationFailed(errorStringId);

                    } else if (msg.arg1 == BaseVerifyHelper.ERROR_DISTANCE_TOO_FAR) {
                        errorStringId = R.string.cali_failed_distance_too_far;
                        mCheckFragment.calibrationFailed(errorStringId);
                    } else {
                        errorStringId = msg.arg1;
                        // If the asset has no text for the code, getFailReason returns an empty
                        // string, and the string overload then shows the generic failure text.
                        mCheckFragment.calibrationFailed(getFailReason(errorStringId));
                    }
                    Log.w(TAG, "handleMessage: calibrationFailed. errorCode=" + msg.arg1);
                    break;
                case PROCESS_SUCCESS:
                    mCheckFragment.calibrationSuccess();
                    break;
                // This code has two senders: onCaptureResult attaches a bin, while
                // onCaliButtonClick attaches none. A bin re-initialises the presenter with the
                // captured images. Because processing needs both flags, a click followed by a
                // capture and a capture followed by a click each reach doProcess once.
                case MSG_CAPTURE_SUCCESS:
                    if (msg.obj != null) {
                        isCaptureSuccess = true;
                        BinAttribute bin = (BinAttribute) msg.obj;
                        mCalibrationPresenter.initCalibrationPresenter(bin, CalibrationCheckActivity.this);
                    }

                    if (isNeedProcess && isCaptureSuccess) {
                        mCalibrationPresenter.doProcess();
                        isNeedProcess = false;
                        isCaptureSuccess = false;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the whole asset JSON on every call and returns the entry keyed by the decimal error
     * code; for example, code 7 looks up key "7". A missing asset, malformed JSON or a missing key
     * is logged and yields an empty string.
     */
    public String getFailReason(int errCode) {
        String jsonContent, errorDesc;
        String errCodeString = String.valueOf(errCode);
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(
                    getAssets().open("westalgoResult/westalgo.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            jsonContent = stringBuilder.toString();
            JSONObject jsonObject = new JSONObject(jsonContent);
            errorDesc = jsonObject.getString(errCodeString);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "getFailReason: " + e.getMessage(), e);
            errorDesc = "";
        }
        return errorDesc;
    }
}
