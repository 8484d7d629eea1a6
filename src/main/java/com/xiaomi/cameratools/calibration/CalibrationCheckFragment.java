/*
 * Shows the check screen. After a capture it tells the user whether processing can start, lets
 * them start it, and then shows the outcome with pass and fail buttons. Clicks are forwarded to a
 * FragmentEventsListener, and the host reports back through setResultCode, calibrationSuccess and
 * calibrationFailed. The enabled state of the process button doubles as the screen's mode: result
 * codes are applied only while it is disabled, and a success is ignored while it is enabled. Each
 * reported outcome also deletes the temporary storage directory.
 */
package com.xiaomi.cameratools.calibration;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.xiaomi.cameratools.FragmentEventsListener;
import com.xiaomi.cameratools.R;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.camera.Util;

public class CalibrationCheckFragment extends Fragment
        implements View.OnClickListener, PassFailButtonView.OnPassFailClickListener{
    private static final String TAG = "CALI_CheckFragment";
    private TextView mSummaryTv;
    private TextView mContentTv;
    private Button mProcessBtn;
    private PassFailButtonView mPassFailView;
    private FragmentEventsListener mFragmentEventsListener;
    /**
     * Holds the last capture result code, so a code set before the view exists is applied later in
     * onViewCreated.
     */
    private int mResultCode;

    public static CalibrationCheckFragment newInstance() {
        CalibrationCheckFragment fragment = new CalibrationCheckFragment();
        // Retained across configuration changes, so the listener and stored result code stay on
        // the same instance.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cal_camera_tool, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");
        // Pads the root view with the top and bottom system window insets so the content is not
        // drawn under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int bottomPadding = insets.getSystemWindowInsetBottom();
            v.setPadding(0, insets.getSystemWindowInsetTop(), 0, bottomPadding);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
        mSummaryTv = view.findViewById(R.id.summary_tv);
        mSummaryTv.setText(R.string.camera_check_summary);
        mContentTv = view.findViewById(R.id.content_tv);
        mContentTv.setText(R.string.capture_success);
        mPassFailView = view.findViewById(R.id.pass_fail_bv);
        // Pass and process both start disabled. initResultView then enables processing only for a
        // usable capture.
        mPassFailView.setPassBtnEnable(false);
        mPassFailView.setOnPassFailClickListener(this);
        mProcessBtn = view.findViewById(R.id.process);
        mProcessBtn.setOnClickListener(this);
        mProcessBtn.setEnabled(false);
        initResultView(mResultCode);
    }

    public void setFragmentEventsListener(FragmentEventsListener listener) {
        this.mFragmentEventsListener = listener;
    }

    @Override
    public void onClick(View view) {
        mContentTv.setText(R.string.cali_going);
        // The button disables itself on click. This stops setResultCode from rewriting the text
        // while processing runs, and it lets calibrationSuccess through.
        mProcessBtn.setEnabled(false);
        if (mFragmentEventsListener != null) {
            mFragmentEventsListener.onCaliButtonClick();
        }
    }

    @Override
    public void onPassClickListener() {
        if(mFragmentEventsListener != null){
            mFragmentEventsListener.onPassButtonClick();
        }
    }

    @Override
    public void onFailClickListener() {
        if(mFragmentEventsListener != null){
            mFragmentEventsListener.onFailButtonClick();
        }
    }
    
    /**
     * Takes a string resource id. Returns early when the fragment is not added to an activity.
     */
    public void calibrationFailed(int errorId) {
        if(!this.isAdded()){
            Log.d(TAG, "calibrationFailed frgment not add");
            return;
        }
        mContentTv.setText(errorId);
        mPassFailView.setFailBtnEnable(true);
        mPassFailView.setPassBtnEnable(false);
        CalibrationUtil.deleteFile(FileUtils.sTempStorageDir);
    }

    public void calibrationFailed(String failMsg){
        if (!this.isAdded()){
            Log.w(TAG, "calibrationFailed: fragment hasn't been added");
            return;
        } else if(failMsg == null || "".equals(failMsg) || " ".equals(failMsg)){
            mContentTv.setText(R.string.cali_failed);
        }else{
            mContentTv.setText(failMsg);
        }
        mPassFailView.setFailBtnEnable(true);
        mPassFailView.setPassBtnEnable(false);
        CalibrationUtil.deleteFile(FileUtils.sTempStorageDir);
    }
    
    public void calibrationSuccess() {
        if (!this.isAdded()) {
            Log.w(TAG, "calibrationSuccess: fragment hasn't been added");
            return;
        }
        // A success that arrives while the button is enabled is dropped. The button is disabled by
        // a click on it or by any result code other than a usable capture.
        if (mProcessBtn.isEnabled()) {
            Log.i(TAG, "calibrationSuccess: processBtn has been enabled");
            return;
        }
        mContentTv.setText(R.string.cali_done);
        mPassFailView.setPassBtnEnable(true);
        mPassFailView.setFailBtnEnable(false);
        CalibrationUtil.deleteFile(FileUtils.sTempStorageDir);
    }

    public void setResultCode(int resultCode) {
        Log.i(TAG, "setResultCode: resultCode=" + resultCode);
        mResultCode = resultCode;
        // mProcessBtn is null until the view is created, and the stored code is applied in
        // onViewCreated. While the button is enabled, the shown text is left unchanged.
        if (mProcessBtn != null && !mProcessBtn.isEnabled()) {
            initResultView(resultCode);
        }
    }

    private void initResultView(int resultCode) {
        Log.i(TAG, "initResultView: resultCode=" + resultCode);
        // Code 1 means a usable capture, -1 means the camera API is unsupported, and any other
        // value means the capture failed. Even with code 1, processing stays disabled when
        // Util.getAlgo() returns null.
        if (resultCode == 1) {
            if (Util.getAlgo() != null) {
                mContentTv.setText(R.string.capture_success);
                mProcessBtn.setEnabled(true);
            } else {
                mContentTv.setText(R.string.algo_miss);
                mProcessBtn.setEnabled(false);
            }
        } else if (resultCode == -1) {
            mContentTv.setText(R.string.api_unsupport);
            mProcessBtn.setEnabled(false);
        } else {
            mContentTv.setText(R.string.capture_fail);
            mProcessBtn.setEnabled(false);
        }
    }
}
