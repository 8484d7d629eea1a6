/*
 * Drives a camera preview and captures two images at once so that a pair of cameras can be
 * calibrated, saving both and handing a BinAttribute that describes them to a
 * FragmentEventsListener. onResume starts a background HandlerThread. openCamera then checks
 * permissions, scans each camera's characteristics, picks a logical camera by lens facing, sizes
 * the preview, builds ImageReaders and resolves the physical camera pair before opening the device
 * under mCameraOpenLock. Util.isSupportMivi() splits the flow: one path captures into two
 * ImageReaders bound to physical cameras, the other captures into a ZSL reader and gets both
 * images through mFinalPictureListener. Either way ImageSaver writes files on the background
 * thread and sets the static saved flags, and once both are set notifyCaptureResult restarts the
 * repeating preview and reports success. onPause posts MESSAGE_CLOSE_CAMERA so mMessageHandler
 * closes the camera and joins the background thread, unless onResume removes that message first.
 */
package com.xiaomi.cameratools.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miui.mediaeditor.magic.ClassObfuscate;
import com.miui.mediaeditor.magic.StringObfuscate;
import com.miui.mediaeditor.magic.core.DeobfuscatorHelper$delegator;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.qcom.bean.ResultOutputData;
import com.xiaomi.camera.mivi.util.LogPrefixUtil;
import com.xiaomi.cameratools.FragmentEventsListener;
import com.xiaomi.cameratools.calibration.BinAttribute;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.calibration.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.json.JSONObject;

@ClassObfuscate
@StringObfuscate
public class Camera2BasicFragment extends Fragment implements View.OnClickListener {
    /**
     * States of the still-capture sequence read by mCaptureCallback.process; in STATE_PREVIEW, and
     * in any value without its own case, every result is ignored.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_WAITING_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;
    /**
     * Message codes dispatched by mMessageHandler, which runs on the looper of the thread that
     * constructed this fragment.
     */
    private static final int MESSAGE_CLOSE_CAMERA = 100;
    private static final int MESSAGE_UPDATE_HINT = 101;
    private static final int MESSAGE_SHOW_TOAST = 102;
    private static final int MESSAGE_SHOW_BOTTOM_BAR = 103;

    /**
     * Pairs of camera types from CameraCapabilities.getBokehInfo, indexed by mCurrentIndex;
     * setUpPhysicalCameras falls back to them when the physical id keys are missing.
     */
    public static int[][] sCameraTypePairs;
    /**
     * File names of the latest main and sub images, rebuilt on every capture by the image
     * listeners or by mFinalPictureListener before the files are queued for saving.
     */
    public static String sFirstImageName;
    public static String sSecondImageName;
    /**
     * Set by ImageSaver once each file is written and cleared by notifyCaptureResult; the capture
     * is reported only when both are true. Being static, they are shared by every instance of the
     * fragment.
     */
    public static boolean sFirstImageSaved;
    public static boolean sSecondImageSaved;
    /**
     * Operating mode passed to SessionConfiguration, chosen in the static block;
     * createCameraPreviewSession sets it to 0 on the Util.isMTKPlatform() path, and because it is
     * static that value stays for every later session.
     */
    public static int sSessionType;
    /**
     * Maps a display rotation (Surface.ROTATION_0 to ROTATION_270) to the JPEG orientation in
     * degrees: 0 to 90, 1 to 0, 2 to 270, 3 to 180.
     */
    public static final SparseIntArray ORIENTATIONS;
    public LinearLayout mBottomLayout;
    public BinAttribute mBinAttribute;
    public CaptureRequest.Builder mPreviewRequestBuilder;
    public CaptureRequest mPreviewRequest;
    /**
     * Every id from CameraManager.getCameraIdList; each must be a numeric string, since openCamera
     * and loadCharacteristics pass them to Integer.parseInt, which throws on anything else.
     */
    public String[] mCameraIds;
    public CameraCharacteristics mCharacteristics;
    /**
     * Characteristics of every camera keyed by its numeric id, filled by loadCharacteristics and
     * reread by the selection loop in openCamera.
     */
    public SparseArray<CameraCharacteristics> mCharacteristicsMap;
    /**
     * Ids whose role id is in mSupportedTypes; on the Util.isSupportMivi() path the list is handed
     * to MIVISDKConfig.
     */
    public volatile ArrayList mCandidateIds;
    public FragmentEventsListener mEventsListener;
    public CameraCapabilities mCapabilities;
    public SurfaceTexture mSurfaceTexture;
    public TextView mCenterText;
    public DrawRectView mRectView;
    /**
     * Overlay rectangle returned by the listener; adjustPreviewLayout shows the overlay only when
     * elements 2 and 3 are both nonzero.
     */
    public int[] mRectRoi;
    /**
     * Two-way maps between numeric camera id and role id, filled in openCamera; SparseIntArray.get
     * returns 0 for a key that was never put, which setUpPhysicalCameras can receive.
     */
    public SparseIntArray mIdToType;
    public SparseIntArray mTypeToId;
    /**
     * Logical camera chosen in openCamera by lens facing; chooseOptimalSize, the stream sizes
     * lookup and CameraManager.openCamera all use it.
     */
    public String mActiveCameraId;
    /**
     * Number of camera pairs to calibrate, from the calibration data key of the last camera that
     * reports one; it also bounds how mCurrentIndex cycles in onClick.
     */
    public int mPhysicalCount;
    /**
     * Names read from the dualcal path key, appended across cameras; the rear camera uses the
     * entry at mCurrentIndex as its calibration file name and the front camera uses the last
     * entry.
     */
    public String[] mPhysicalIds;
    /**
     * Role values from KEY_DUALCAL_BOKEH_ROLE, one per pair and indexed by mCurrentIndex; null
     * when the key cannot be read.
     */
    public int[] mVendorModes;
    /**
     * The two physical ids chosen by setUpPhysicalCameras; -1 in a slot leaves that output on the
     * logical camera in createCameraPreviewSession.
     */
    public int[] mPhysicalCameraIds;
    public Button mSwitchButton;
    public Button mCaptureButton;
    public AutoFitTextureView mTextureView;
    public CameraCaptureSession mCaptureSession;
    public CameraDevice mCameraDevice;
    public Size mPreviewSize;
    public Surface mPreviewSurface;
    public TextView mHintText;
    public HandlerThread mBackgroundThread;
    public Handler mBackgroundHandler;
    /**
     * mFirstImageReader and mSecondImageReader serve the two-reader path; mZslImageReader serves
     * the Util.isSupportMivi() path. closeCamera closes each one that exists and sets it to null.
     */
    public ImageReader mFirstImageReader;
    public ImageReader mSecondImageReader;
    public ImageReader mZslImageReader;
    /**
     * Fixed zoom applied through CONTROL_ZOOM_RATIO and also packed as a float into the vendor
     * blobs built by applyZoomVendorTag and applyPreviewZoomTag.
     */
    public final float mZoomRatio = 4.97F;
    /**
     * Which lens facing openCamera looks for; the bottom layout click flips it and reopens the
     * camera.
     */
    public boolean mUseBackCamera = true;

    /**
     * Opens the camera once the preview surface exists; reopenCamera and onResume install this
     * listener only when the TextureView is not yet available.
     */
    public final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            Camera2BasicFragment.this.openCamera(width, height);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true tells the TextureView that the fragment will do no more rendering
            // into the texture after this call.
            return true;
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            // Refits the preview matrix to the new view size, then posts task code 0 to the
            // background thread, but only while that thread exists.
            Camera2BasicFragment.this.configureTransform(width, height);
            if (Camera2BasicFragment.this.mBackgroundHandler != null) {
                Camera2BasicFragment.this.mBackgroundHandler.post(new FragmentTask(0, Camera2BasicFragment.this));
            }
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /**
     * Which calibration pair is active; it indexes mVendorModes, sCameraTypePairs, the per-pair
     * stream sizes and mPhysicalIds, and wraps back to 0 in onClick.
     */
    public int mCurrentIndex = 0;

    /**
     * Each callback releases mCameraOpenLock, the permit openCamera took before calling
     * CameraManager.openCamera; closeCamera acquires the same permit, so it waits until a pending
     * open reaches one of these callbacks.
     */
    public final CameraDevice.StateCallback mDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            // A disconnected device is closed and dropped so that closeCamera and takePicture see
            // a null device instead of a dead one.
            Log.i("", "");
            Camera2BasicFragment.this.mCameraOpenLock.release();
            cameraDevice.close();
            Camera2BasicFragment.this.mCameraDevice = null;
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int error) {
            Log.i("", "" + error);
            Camera2BasicFragment.this.mCameraOpenLock.release();
            cameraDevice.close();
            Camera2BasicFragment.this.mCameraDevice = null;
            if (Camera2BasicFragment.this.mEventsListener != null) {
                // Result code 0 with a null attribute tells the listener the camera failed;
                // notifyCaptureResult sends 1 with the filled BinAttribute on success.
                Camera2BasicFragment.this.mEventsListener.onCaptureResult(0, null);
            }
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
            Log.i("", "");
            Camera2BasicFragment.this.mCameraOpenLock.release();
            Camera2BasicFragment.this.mCameraDevice = cameraDevice;
            if (null != Camera2BasicFragment.this.mBackgroundHandler) {
                // The device is stored before task code 1 is posted, so the background task can
                // read mCameraDevice.
                Camera2BasicFragment.this.mBackgroundHandler.post(new FragmentTask(1, Camera2BasicFragment.this));
            }
        }
    };

    public final int mDeviceType;

    /**
     * Frames reaching the ZSL reader are closed at once; the reader holds only two images, and
     * closing each frees its slot so the camera can keep delivering.
     */
    public final ImageReader.OnImageAvailableListener mZslImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public final void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            if (image != null) {
                image.close();
            }
        }
    };

    /**
     * The image is not closed here: it goes to an ImageSaver, which closes it after writing. The
     * file name is built from the timestamp, width and height, and is stored in both the static
     * field and the BinAttribute.
     */
    public final ImageReader.OnImageAvailableListener mFirstImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public final void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            Camera2BasicFragment.sFirstImageName = "" + image.getTimestamp() + "" + image.getWidth() + "" + image.getHeight() + "";
            Camera2BasicFragment.this.mBinAttribute.setMainFileName(Camera2BasicFragment.sFirstImageName);
            Log.i("", "" + Camera2BasicFragment.sFirstImageName);
            Camera2BasicFragment.this.mBackgroundHandler.post(new Camera2BasicFragment.ImageSaver(image, null, Camera2BasicFragment.sFirstImageName, Camera2BasicFragment.this.mBinAttribute, Camera2BasicFragment.this));
        }
    };

    /**
     * Same as the first listener, for the sub image; its name goes to sSecondImageName and
     * setSubFileName.
     */
    public final ImageReader.OnImageAvailableListener mSecondImageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public final void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            Camera2BasicFragment.sSecondImageName = "" + image.getTimestamp() + "" + image.getWidth() + "" + image.getHeight() + "";
            Camera2BasicFragment.this.mBinAttribute.setSubFileName(Camera2BasicFragment.sSecondImageName);
            Log.i("", "" + Camera2BasicFragment.sSecondImageName);
            Camera2BasicFragment.this.mBackgroundHandler.post(new Camera2BasicFragment.ImageSaver(image, null, Camera2BasicFragment.sSecondImageName, Camera2BasicFragment.this.mBinAttribute, Camera2BasicFragment.this));
        }
    };

    public int mCaptureState = STATE_PREVIEW;
    public final Semaphore mCameraOpenLock = new Semaphore(1);

    /**
     * Moves mCaptureState through the standard AF lock and AE precapture sequence and fires
     * takePicture when exposure is ready; it also serves as the callback of the repeating preview
     * request.
     */
    public final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        public final void process(CaptureResult result) {
            // Each result is checked against the current state; a state with no case returns at
            // once, so preview frames cost nothing.
            switch (mCaptureState) {
                case STATE_WAITING_LOCK: {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (afState != null) {
                        // 4 and 5 are the two locked AF states (FOCUSED_LOCKED,
                        // NOT_FOCUSED_LOCKED); any other AF state waits for a later result. A null
                        // AF state skips the lock check and goes straight to takePicture.
                        if (4 != afState && 5 != afState) {
                            return;
                        }
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        // When AE is reported and has not converged (2), a precapture trigger is
                        // sent and the state moves on; a null or converged AE state falls through
                        // to the picture.
                        if (aeState != null && aeState != 2) {
                            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                            try {
                                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                                mCaptureState = STATE_WAITING_PRECAPTURE;
                                mCaptureSession.capture(mPreviewRequestBuilder.build(), this, mBackgroundHandler);
                                return;
                            } catch (CameraAccessException e) {
                                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e.getMessage(), e);
                                return;
                            }
                        }
                        mCaptureState = STATE_PICTURE_TAKEN;
                    }
                    takePicture();
                    return;
                }
                case STATE_WAITING_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Waits until AE enters PRECAPTURE (5) or FLASH_REQUIRED (4); a null AE state
                    // also advances, so devices without AE reporting do not stall here.
                    if (aeState != null && aeState != 5 && aeState != 4) {
                        return;
                    }
                    mCaptureState = STATE_WAITING_NON_PRECAPTURE;
                    return;
                }
                case STATE_WAITING_NON_PRECAPTURE: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // Stays in this state while AE still reports PRECAPTURE (5); any other value,
                    // including null, ends the sequence and takes the picture.
                    if (aeState != null && aeState == 5) {
                        return;
                    }
                    mCaptureState = STATE_PICTURE_TAKEN;
                    takePicture();
                    return;
                }
                default:
                    return;
            }
        }

        @Override
        public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Both total and partial results feed process, so the state can advance as soon as a
            // partial result carries the AF or AE field.
            process(result);
        }

        @Override
        public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            Log.w("", "" + failure.getReason());
        }

        @Override
        public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            process(partialResult);
        }
    };

    /**
     * Runs on the looper of the thread that built the fragment, so UI updates and the blocking
     * close happen there rather than on the background thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler mMessageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CLOSE_CAMERA:
                    // Closes the camera first so the session and device release before the thread
                    // their callbacks use stops; quitSafely still runs tasks already due, such as
                    // the one closeCamera posts, and join waits for them.
                    Camera2BasicFragment.this.closeCamera();
                    if (Camera2BasicFragment.this.mBackgroundThread == null) {
                        break;
                    }
                    Camera2BasicFragment.this.mBackgroundThread.quitSafely();
                    try {
                        Camera2BasicFragment.this.mBackgroundThread.join();
                        // Both fields are cleared only after a successful join, so onResume always
                        // builds a fresh thread and handler.
                        Camera2BasicFragment.this.mBackgroundThread = null;
                        Camera2BasicFragment.this.mBackgroundHandler = null;
                    } catch (InterruptedException e) {
                        Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                        // Restores the interrupt flag that join cleared; the thread fields then
                        // stay set.
                        Thread.currentThread().interrupt();
                    }
                    break;
                case MESSAGE_UPDATE_HINT: {
                    // Logs every key of the loaded JSON file with a 1-based index, then decides
                    // whether the hint text is shown.
                    JSONObject binIdJson = FileUtils.getJsonFile(Camera2BasicFragment.this.getContext(), DeobfuscatorHelper$delegator.decode(""));
                    String uniqueId = CalibrationUtil.getDualCameraType();
                    Iterator<String> keys = binIdJson.keys();
                    int index = 0;

                    while (keys.hasNext()) {
                        String key = keys.next();
                        ++index;
                        Log.i(DeobfuscatorHelper$delegator.decode(""), String.format(Locale.ENGLISH, DeobfuscatorHelper$delegator.decode(""), index, key));
                    }
                    boolean hasUniqueId = binIdJson.has(uniqueId);
                    // With exactly one pair on device type 0 the hint is always hidden; otherwise
                    // it is hidden only when the JSON has a key for the current dual camera type.
                    // Example: mPhysicalCount 2 and no matching key leaves it visible.
                    boolean shouldHide = Camera2BasicFragment.this.mPhysicalCount != 1 || Camera2BasicFragment.this.mDeviceType != 0 ? hasUniqueId : true;
                    Camera2BasicFragment.this.mHintText.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
                    break;
                }
                case MESSAGE_SHOW_TOAST: {
                    // A toast needs a live activity, so it is dropped if the fragment has already
                    // detached.
                    FragmentActivity activity = Camera2BasicFragment.this.getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case MESSAGE_SHOW_BOTTOM_BAR:
                    // Util.isNeedCalibrationFront() is set in openCamera when any camera reports
                    // the front role id, which makes the bottom layout visible for switching
                    // facing.
                    if (Util.isNeedCalibrationFront()) {
                        Camera2BasicFragment.this.mBottomLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Role ids accepted into mCandidateIds by loadCharacteristics.
     */
    public final List<Integer> mSupportedTypes = Arrays.asList(108, 109);

    public final CameraCaptureSession.StateCallback mSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            // A failed configuration only posts a toast message; no preview starts and the camera
            // stays open.
            Log.e("", "");
            Message message = Message.obtain();
            message.what = MESSAGE_SHOW_TOAST;
            message.obj = "";
            Camera2BasicFragment.this.mMessageHandler.sendMessage(message);
        }

        @Override
        public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
            // The device can be closed between requesting the session and this callback; with no
            // device there is nothing to run the preview on.
            if (Camera2BasicFragment.this.mCameraDevice == null) {
                Log.e("", "");
                return;
            }

            Camera2BasicFragment.this.mCaptureSession = cameraCaptureSession;

            try {
                // Continuous AF and auto exposure are set before the build; the built
                // mPreviewRequest is kept so notifyCaptureResult can restart the same preview
                // after a still capture.
                Camera2BasicFragment.this.mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                Camera2BasicFragment.this.mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                Camera2BasicFragment.this.mPreviewRequest = Camera2BasicFragment.this.mPreviewRequestBuilder.build();
                Log.i("", "");
                Camera2BasicFragment.this.mCaptureSession.setRepeatingRequest(Camera2BasicFragment.this.mPreviewRequest, Camera2BasicFragment.this.mCaptureCallback, Camera2BasicFragment.this.mBackgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives the two processed images on the Util.isSupportMivi() path; takePicture registers it
     * with MIVICaptureManager by frame number and by session id.
     */
    public final MIVICaptureManager.FinalPictureListener mFinalPictureListener = new MIVICaptureManager.FinalPictureListener() {
        @Override
        public final void onCaptureCompleted() {
        }

        @Override
        public final void onCaptureFailed(String reason) {
        }

        @Override
        public final void onImageReceived(ResultOutputData result) {
            Camera2BasicFragment fragment = Camera2BasicFragment.this;
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            // Both images get the same output size; element 0 of the output data becomes the main
            // image and element 1 the sub image.
            fragment.mBinAttribute.setMainImageSize(result.getOutputSize());
            fragment.mBinAttribute.setSubImageSize(result.getOutputSize());
            byte[] image1 = result.getOutputData()[0].data;
            String prefixName = result.getPictureName();
            String separator = DeobfuscatorHelper$delegator.decode("");
            long timestamp = result.getTimestamp();
            // Names are the picture name, a separator and the capture timestamp, with a suffix
            // appended, so the two files of one capture share a timestamp.
            Camera2BasicFragment.sFirstImageName = prefixName + separator + timestamp + DeobfuscatorHelper$delegator.decode("");
            fragment.mBinAttribute.setMainFileName(Camera2BasicFragment.sFirstImageName);
            fragment.mBinAttribute.setMainLength(image1.length);
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Camera2BasicFragment.sFirstImageName);
            // Each byte array is queued as its own ImageSaver with a null Image, so the byte-array
            // branch of run writes it unchanged.
            fragment.mBackgroundHandler.post(new Camera2BasicFragment.ImageSaver(null, image1, Camera2BasicFragment.sFirstImageName, fragment.mBinAttribute, fragment));
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            byte[] image2 = result.getOutputData()[1].data;
            Camera2BasicFragment.sSecondImageName = prefixName + DeobfuscatorHelper$delegator.decode("") + timestamp + DeobfuscatorHelper$delegator.decode("");
            fragment.mBinAttribute.setSubFileName(Camera2BasicFragment.sSecondImageName);
            fragment.mBinAttribute.setSubLength(image2.length);
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Camera2BasicFragment.sSecondImageName);
            fragment.mBackgroundHandler.post(new Camera2BasicFragment.ImageSaver(null, image2, Camera2BasicFragment.sSecondImageName, fragment.mBinAttribute, fragment));
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            // The result is released only after both savers have been queued with their arrays.
            MIVICaptureManager.releaseData(result);
        }
    };

    static {
        DeobfuscatorHelper$delegator.decode("");
        DeobfuscatorHelper$delegator.decode("");
        // The session mode depends on Util.isSupportMivi(), fixed once when the class loads; the
        // ORIENTATIONS table is filled here as well.
        sSessionType = Util.isSupportMivi() ? 36864 : 36870;
        ORIENTATIONS = new SparseIntArray();
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    /**
     * Plain factory; the constructor reads the device type from system properties.
     */
    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    /**
     * Listener that receives capture results and answers the overlay query in adjustPreviewLayout.
     */
    public void setFragmentEventsListener(FragmentEventsListener listener) {
        mEventsListener = listener;
    }

    /**
     * The number of camera pairs the open camera asks to calibrate.
     */
    public int getNeedCalibrationNum() {
        return mPhysicalCount;
    }

    /**
     * Index of the active calibration pair, kept in mCurrentIndex; setting it changes which pair
     * the next openCamera or reopenCamera uses.
     */
    public int getCurrentCaliDataIndex() {
        return mCurrentIndex;
    }

    public void setCurrentCaliDataIndex(int index) {
        mCurrentIndex = index;
    }

    /**
     * If none of the three properties is set, the last lookup returns its default and mDeviceType
     * ends up -1.
     */
    public Camera2BasicFragment() {
        // The device type is read from the first of three system properties that is set.
        String tag;
        String message;
        int deviceType = SystemProperties.getInt(DeobfuscatorHelper$delegator.decode(""), -1);
        if (deviceType != -1) {
            tag = DeobfuscatorHelper$delegator.decode("");
            message = "";
        } else {
            deviceType = SystemProperties.getInt(DeobfuscatorHelper$delegator.decode(""), -1);
            if (deviceType != -1) {
                tag = DeobfuscatorHelper$delegator.decode("");
                message = "";
            } else {
                deviceType = SystemProperties.getInt(DeobfuscatorHelper$delegator.decode(""), -1);
                tag = DeobfuscatorHelper$delegator.decode("");
                message = "";
            }
        }
        Log.i(tag, DeobfuscatorHelper$delegator.decode(message) + deviceType);
        mDeviceType = deviceType;
    }

    /**
     * Shows the calibration overlay sized to a 3:4 portrait frame, but only for one Util.mAlgo
     * value. The first call scans a folder to set Util.mAlgo and count matching files in
     * Util.mAlgoNum; once mAlgo is non-null the scan is skipped on later calls.
     */
    public final void adjustPreviewLayout() {
        if (Util.mAlgo == null) {
            Util.mAlgoNum = 0;
            String dirPath = DeobfuscatorHelper$delegator.decode("");
            File[] files = new File(dirPath).listFiles();

            // A missing or unreadable folder gives null and holds no files.
            for (File child : files != null ? files : new File[0]) {
                if (child.getName().contains(DeobfuscatorHelper$delegator.decode(""))) {
                    ++Util.mAlgoNum;
                    Util.mAlgo = DeobfuscatorHelper$delegator.decode("");
                }
            }

            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Util.mAlgoNum + DeobfuscatorHelper$delegator.decode("") + Util.mAlgo);
        }

        // Every other algorithm value leaves the overlay hidden and the layout untouched.
        if (!DeobfuscatorHelper$delegator.decode("").equals(Util.mAlgo)) {
            return;
        }

        Rect outRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int owidth;
        int oheight;
        // Fits the largest 3:4 frame in the visible window using integer math. Window 1080x2200:
        // 2200 is not below 1440, so width 1080 and height 1440. Window 1200x1500: 1500 is below
        // 1600, so height 1500 and width 1125.
        if (outRect.height() < outRect.width() * 4 / 3) {
            oheight = outRect.height();
            owidth = oheight * 3 / 4;
        } else {
            owidth = outRect.width();
            oheight = owidth * 4 / 3;
        }

        // Built as (height, width), so the long side comes first in the Size stored in the
        // BinAttribute.
        Size previewFrameSize = new Size(oheight, owidth);
        Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + previewFrameSize);
        this.mBinAttribute.setDisplayPreviewSize(previewFrameSize);
        // Request code 1 asks the listener for the overlay rectangle computed from the
        // BinAttribute, which now carries the preview size.
        this.mRectRoi = (int[]) this.mEventsListener.get(1, this.mBinAttribute);
        if (this.mRectRoi != null && this.mRectRoi[2] != 0 && this.mRectRoi[3] != 0) {
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Arrays.toString(this.mRectRoi));
            int textHeight = this.mCenterText.getHeight();
            this.mCenterText.setMaxWidth(owidth);
            // Moves the center text to the middle of the 3:4 frame before the overlay is shown.
            this.mCenterText.setTranslationY((float) (oheight / 2 - textHeight / 2));
            this.mCenterText.setTranslationX((float) (owidth / 2 - textHeight / 2));
            this.mRectView.setRectROISize(this.mRectRoi);
            this.mRectView.setVisibility(View.VISIBLE);
            this.mCenterText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and sends one still capture. The session id from FileUtils.createPictureFileName tags
     * the request and keys the MIVICaptureManager listeners. The repeating preview is stopped
     * first and restarted only in notifyCaptureResult once both files are saved.
     */
    public final void takePicture() {
        String sessionId = FileUtils.createPictureFileName();
        Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + sessionId);

        try {
            Activity activity = getActivity();
            if (activity != null && this.mCameraDevice != null) {
                CaptureRequest.Builder captureBuilder = this.mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                boolean useV4LDriver = Util.isMTKPlatform();
                // On the Util.isMTKPlatform() path the preview surface is left out of the still
                // request.
                if (!useV4LDriver) {
                    captureBuilder.addTarget(this.mPreviewSurface);
                }

                // The two-reader path targets both physical-camera readers; the other path targets
                // the ZSL reader and adds zoom, ZSL, the continuous bokeh scene mode and vendor
                // tags for the shutter time, image name, HEIC and watermark.
                if (!Util.isSupportMivi()) {
                    captureBuilder.addTarget(this.mFirstImageReader.getSurface());
                    captureBuilder.addTarget(this.mSecondImageReader.getSurface());
                } else {
                    captureBuilder.addTarget(this.mZslImageReader.getSurface());
                    captureBuilder.set(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.TRUE);
                    captureBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, mZoomRatio);
                    captureBuilder.set(CaptureRequest.CONTROL_EXTENDED_SCENE_MODE, CaptureRequest.CONTROL_EXTENDED_SCENE_MODE_BOKEH_CONTINUOUS);
                    com.android.camera2.vendortag.VendorTagHelper.setRequestValue(captureBuilder,
                            com.android.camera2.vendortag.CaptureRequestVendorTags.SHUTTER_TIMESTAMP,
                            SystemClock.elapsedRealtimeNanos());
                    com.android.camera2.vendortag.VendorTagHelper.setRequestValue(captureBuilder,
                            com.android.camera2.vendortag.CaptureRequestVendorTags.SNAPSHOT_IMAGE_NAME, sessionId);
                    com.android.camera2.vendortag.VendorTagHelper.setRequestValue(captureBuilder,
                            com.android.camera2.vendortag.CaptureRequestVendorTags.HEIC_ENABLE, Boolean.FALSE);
                    com.android.camera2.vendortag.VendorTagHelper.setRequestValue(captureBuilder,
                            com.android.camera2.vendortag.CaptureRequestVendorTags.MIVI2_WATERMARK_TYPE, 0);
                    this.applyZoomVendorTag(captureBuilder);
                }

                // Cameras that report physical id support also get the continuous bokeh scene mode
                // on the two-reader path.
                if (MiCameraCharacteristics.supportPhysicCameraId(this.mCharacteristics)) {
                    captureBuilder.set(CaptureRequest.CONTROL_EXTENDED_SCENE_MODE, CaptureRequest.CONTROL_EXTENDED_SCENE_MODE_BOKEH_CONTINUOUS);
                }

                if (useV4LDriver) {
                    VendorTag<CaptureRequest.Key<Integer>> driverTag = CaptureRequestVendorTags.MULTI_CAM_FEATURE_MODE;
                    // The feature mode tag goes into the preview builder as well, so any later
                    // build of the preview request carries it.
                    this.mPreviewRequestBuilder.set(driverTag.getKey(), 1);
                    captureBuilder.set(driverTag.getKey(), 1);
                }

                if (this.mVendorModes != null) {
                    VendorTag<CaptureRequest.Key<Integer>> modeTag = CaptureRequestVendorTags.BOKEH_ROLE;
                    String tagName = modeTag.getName();
                    HashSet<String> supportedKeys = this.mCapabilities.supportedRequestKeys;
                    if (supportedKeys != null && supportedKeys.contains(tagName)) {
                        // The role value for the active pair is set only when the camera lists
                        // this tag among its supported request keys.
                        captureBuilder.set(modeTag.getKey(), this.mVendorModes[this.mCurrentIndex]);
                    }
                }

                captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Example: display rotation 1 maps to a JPEG orientation of 0 through
                // ORIENTATIONS.
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
                CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public final void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
                        Log.w("", "" + frameNumber);
                    }

                    @Override
                    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                        // Completion reports the result only if both ImageSaver runs already
                        // finished; otherwise the last ImageSaver reports it.
                        Log.i("", "" + result.getFrameNumber() + "" + Camera2BasicFragment.sFirstImageSaved + "" + Camera2BasicFragment.sSecondImageSaved);
                        if (Camera2BasicFragment.sFirstImageSaved && Camera2BasicFragment.sSecondImageSaved) {
                            Camera2BasicFragment.this.notifyCaptureResult(Camera2BasicFragment.this.mBinAttribute);
                        }
                    }

                    @Override
                    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                        Log.i("", "" + failure.getFrameNumber() + "" + failure.getReason());
                    }

                    @Override
                    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                        Log.i("", "" + frameNumber);
                        // Registers mFinalPictureListener under the frame number that the capture
                        // started with, so processed output can be matched to this frame.
                        if (Util.isSupportMivi()) {
                            MIVICaptureManager.FinalPictureListener listener = Camera2BasicFragment.this.mFinalPictureListener;
                            String prefix = LogPrefixUtil.getPrefix(sessionId);
                            MIVICaptureManager.addListener(frameNumber, sessionId, listener, prefix);
                        }
                    }
                };

                // Stopping the repeating request first keeps preview frames out of the session
                // while the still is taken.
                this.mCaptureSession.stopRepeating();
                this.mCaptureSession.capture(captureBuilder.build(), captureCallback, this.mBackgroundHandler);
                if (Util.isSupportMivi()) {
                    // A second registration keyed by session id, made right after the capture is
                    // queued.
                    MIVICaptureManager.addListener(sessionId, this.mFinalPictureListener, LogPrefixUtil.getPrefix(sessionId));
                }

                return;
            }

            // Reached only when the activity or the device is missing; nothing is captured.
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + DeobfuscatorHelper$delegator.decode(activity == null ? "" : ""));
        } catch (CameraAccessException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Waits for mCameraOpenLock so a close cannot run while an open is still waiting for its state
     * callback. Teardown order is session, then device, then each reader; the permit is released
     * in finally.
     */
    public final void closeCamera() {
        Semaphore lock = this.mCameraOpenLock;
        try {
            lock.acquire();
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            if (null != this.mCaptureSession) {
                // Pending captures are aborted before the session closes so no callback reaches a
                // reader that is about to close.
                this.mCaptureSession.abortCaptures();
                this.mCaptureSession.close();
                this.mCaptureSession = null;
            }
            if (null != this.mCameraDevice) {
                this.mCameraDevice.close();
                this.mCameraDevice = null;
            }
            if (null != this.mFirstImageReader) {
                this.mFirstImageReader.close();
                this.mFirstImageReader = null;
            }
            if (null != this.mSecondImageReader) {
                this.mSecondImageReader.close();
                this.mSecondImageReader = null;
            }
            if (null != this.mZslImageReader) {
                this.mZslImageReader.close();
                this.mZslImageReader = null;
            }
            if (this.mBackgroundHandler != null) {
                // Task code 2 is posted while the background thread is alive; when called from
                // MESSAGE_CLOSE_CAMERA, quitSafely still runs it before the join returns.
                this.mBackgroundHandler.post(new FragmentTask(2, this));
            }
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        } catch (InterruptedException | CameraAccessException ex) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + ex.getMessage(), ex);
            // Restores the interrupt flag after logging.
            Thread.currentThread().interrupt();
        } finally {
            lock.release();
        }
    }

    /**
     * Sets the TextureView matrix so the preview buffer fills the view upright. For rotation 1 or
     * 3 the buffer rectangle is centered on the view, mapped, scaled to cover and rotated by
     * (rotation - 2) * 90 degrees: -90 for 1 and 90 for 3. Rotation 2 only turns 180; rotation 0
     * keeps the identity matrix.
     */
    public final void configureTransform(int width, int height) {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        Activity activity = getActivity();
        if (mTextureView != null && mPreviewSize != null && activity != null) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            float viewWidth = width;
            float viewHeight = height;
            RectF viewRect = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
            // Width and height are swapped because the preview size is landscape while the buffer
            // is laid out against a portrait view.
            RectF bufferRect = new RectF(0.0F, 0.0F, mPreviewSize.getHeight(), mPreviewSize.getWidth());
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            if (1 == rotation || 3 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                // Scale covers the view. Example: view 1920x1080 with preview 1440x1080 gives
                // max(1080/1080, 1920/1440) = 1.333.
                float scale = Math.max(viewHeight / mPreviewSize.getHeight(), viewWidth / mPreviewSize.getWidth());
                matrix.postScale(scale, scale, centerX, centerY);
                matrix.postRotate((float) ((rotation - 2) * 90), centerX, centerY);
            } else if (2 == rotation) {
                matrix.postRotate(180.0F, centerX, centerY);
            }
            mTextureView.setTransform(matrix);
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return;
        }
        Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
    }

    /**
     * Needs mSurfaceTexture, mPreviewSize, mCameraDevice and the readers from openCamera. It
     * builds the preview request and one output per surface, then asks the device for a session
     * that reports to mSessionStateCallback.
     */
    public final void createCameraPreviewSession() {
        try {
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            // The buffer size must be set before the Surface is made so that preview frames come
            // out at the chosen preview size.
            mSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewSurface = new Surface(mSurfaceTexture);
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + mPreviewSize);
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewRequestBuilder.addTarget(mPreviewSurface);
            ArrayList<OutputConfiguration> outputs = new ArrayList<>();
            outputs.add(new OutputConfiguration(mPreviewSurface));
            boolean useV4LDriver = Util.isMTKPlatform();
            if (!Util.isSupportMivi()) {
                OutputConfiguration firstOutput = new OutputConfiguration(mFirstImageReader.getSurface());
                OutputConfiguration secondOutput = new OutputConfiguration(mSecondImageReader.getSurface());
                int firstId = mPhysicalCameraIds[0];
                int secondId = mPhysicalCameraIds[1];
                Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + firstId + DeobfuscatorHelper$delegator.decode("") + secondId);
                // A -1 id leaves that output on the logical camera; any other id routes the stream
                // to that physical camera.
                if (firstId != -1) {
                    firstOutput.setPhysicalCameraId(String.valueOf(firstId));
                }
                if (secondId != -1) {
                    secondOutput.setPhysicalCameraId(String.valueOf(secondId));
                }
                if (useV4LDriver) {
                    sSessionType = 0;
                }
                outputs.add(firstOutput);
                outputs.add(secondOutput);
            } else {
                outputs.add(new OutputConfiguration(mZslImageReader.getSurface()));
                // On the ZSL path the zoom blobs and CONTROL_ZOOM_RATIO go into the preview
                // request, so preview and still use the same zoom.
                applyPreviewZoomTag(mPreviewRequestBuilder);
                applyZoomVendorTag(mPreviewRequestBuilder);
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, mZoomRatio);
            }
            if (MiCameraCharacteristics.supportPhysicCameraId(mCharacteristics)) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_EXTENDED_SCENE_MODE, CaptureRequest.CONTROL_EXTENDED_SCENE_MODE_BOKEH_CONTINUOUS);
            }
            // Optical stabilization is turned off for the preview.
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
            if (useV4LDriver) {
                mPreviewRequestBuilder.set(CaptureRequestVendorTags.MULTI_CAM_FEATURE_MODE.getKey(), 1);
            }
            if (mVendorModes != null) {
                VendorTag<CaptureRequest.Key<Integer>> modeTag = CaptureRequestVendorTags.BOKEH_ROLE;
                String tagName = modeTag.getName();
                HashSet<String> supportedKeys = mCapabilities.supportedRequestKeys;
                if (supportedKeys != null && supportedKeys.contains(tagName)) {
                    mPreviewRequestBuilder.set(modeTag.getKey(), mVendorModes[mCurrentIndex]);
                }
            }
            // Stream and request blobs are added only on the two-reader path and only when the
            // camera lists the stream config tag among its supported request keys.
            if (!Util.isSupportMivi()) {
                if (mCapabilities != null) {
                    String tagName = CaptureRequestVendorTags.BOKEH_CONFIG_STREAM.getName();
                    HashSet<String> supportedKeys = mCapabilities.supportedRequestKeys;
                    if (supportedKeys != null && supportedKeys.contains(tagName)) {
                        applyPreviewBufferTags();
                    }
                }
            }
            CameraDevice cameraDevice = this.mCameraDevice;
            CaptureRequest request = mPreviewRequestBuilder.build();
            CameraCaptureSession.StateCallback callback = mSessionStateCallback;
            Handler backgroundHandler = this.mBackgroundHandler;
            // Session callbacks run on the background handler's thread.
            SessionConfiguration configuration = new SessionConfiguration(sSessionType, outputs,
                    backgroundHandler == null ? null : new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            backgroundHandler.post(command);
                        }
                    }, callback);
            // The preview request doubles as the session parameters, so settings such as the zoom
            // and scene mode take effect when the session is configured.
            configuration.setSessionParameters(request);
            cameraDevice.createCaptureSession(configuration);
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        } catch (CameraAccessException e) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e.getMessage(), e);
        }
    }

    /**
     * Called from ImageSaver on the background thread or from the still capture callback once both
     * files exist. It clears the saved flags so the next capture starts over, restarts the
     * repeating preview and reports code 1 with the attribute. It does nothing without a listener.
     */
    public final void notifyCaptureResult(BinAttribute attribute) {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + attribute);
        if (mEventsListener != null) {
            sFirstImageSaved = false;
            sSecondImageSaved = false;
            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequest, mCaptureCallback, mBackgroundHandler);
            } catch (CameraAccessException e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
            }
            mEventsListener.onCaptureResult(1, attribute);
        }
    }

    /**
     * Fills mCharacteristicsMap and mCandidateIds, which openCamera creates just before calling
     * it; mCharacteristics ends up holding the last camera's data. On the ZSL path the map and
     * candidates are then handed to MIVISDKConfig.
     */
    public final void loadCharacteristics(CameraManager manager) throws CameraAccessException {
        for (int index = 0; index < mCameraIds.length; index++) {
            String cameraId = mCameraIds[index];
            mCharacteristics = manager.getCameraCharacteristics(cameraId);
            mCharacteristicsMap.put(Integer.parseInt(cameraId), mCharacteristics);
            int type = MiCameraCharacteristics.getCameraRoleId(mCharacteristics);
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + cameraId + DeobfuscatorHelper$delegator.decode("") + type);
            // Role -1 means the camera reports no role; only roles listed in mSupportedTypes
            // become candidates.
            if (type != -1 && mSupportedTypes.contains(type)) {
                mCandidateIds.add(cameraId);
            }
        }
        if (Util.isSupportMivi()) {
            MIVISDKConfig.getInstance().setCameraCharacteristics(mCharacteristicsMap);
            MIVISDKConfig.getInstance().setMockCameraIds(mCandidateIds);
        }
    }

    /**
     * Sets up everything needed before the device opens, and returns early at each failed step
     * with a log or toast: missing permissions, no calibrating camera, no output sizes or no
     * physical pair. Only when every step passes is the device opened under mCameraOpenLock.
     */
    @SuppressLint("MissingPermission")
    public final void openCamera(int width, int height) {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + width + DeobfuscatorHelper$delegator.decode("") + height);
        ArrayList<String> missingPermissions = new ArrayList<>();
        if (getContext().checkSelfPermission(DeobfuscatorHelper$delegator.decode("")) != 0) {
            missingPermissions.add(DeobfuscatorHelper$delegator.decode(""));
        }
        // The second permission checked depends on the API level, below 33 or 33 and above; each
        // missing one is collected.
        if (Build.VERSION.SDK_INT < 33) {
            Context context = getContext();
            if (context.checkSelfPermission(DeobfuscatorHelper$delegator.decode("")) != 0) {
                missingPermissions.add(DeobfuscatorHelper$delegator.decode(""));
            }
        } else {
            Context context = getContext();
            if (context.checkSelfPermission(DeobfuscatorHelper$delegator.decode("")) != 0) {
                missingPermissions.add(DeobfuscatorHelper$delegator.decode(""));
            }
        }
        String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
        // Missing permissions are requested and the method returns; onRequestPermissionsResult
        // does nothing, so the camera opens only on a later openCamera call.
        if (permissions.length > 0) {
            requestPermissions(permissions, 0);
            Log.w(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return;
        }

        CameraManager manager = (CameraManager) getActivity().getSystemService(DeobfuscatorHelper$delegator.decode(""));
        String[] cameraIdList;
        try {
            cameraIdList = manager.getCameraIdList();
            mCameraIds = cameraIdList;
        } catch (CameraAccessException e) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), e.toString());
            return;
        }
        try {
            for (String cameraId : cameraIdList) {
                // Any camera with the front role id sets the front calibration flag, which
                // MESSAGE_SHOW_BOTTOM_BAR reads; nothing here clears it.
                if (MiCameraCharacteristics.getCameraRoleId(manager.getCameraCharacteristics(cameraId)) == Util.FRONT_SAT_BOKEH_ROLE_ID) {
                    Util.setNeedCalibrationFront(true);
                    break;
                }
            }
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }

        String[] cameraIds = mCameraIds;
        boolean setUpDone = true;
        try {
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Arrays.toString(cameraIds));
            // Maps and lists are recreated on each call, sized to the number of ids.
            mIdToType = new SparseIntArray(cameraIds.length);
            mTypeToId = new SparseIntArray(cameraIds.length);
            mCandidateIds = new ArrayList<>();
            mCharacteristicsMap = new SparseArray<>(cameraIds.length);
            loadCharacteristics(manager);
            boolean found = false;
            // Picks the active camera: cameras without a role are skipped with a toast, the id and
            // role maps are filled, and the first camera with a calibration count above 0, names
            // and the wanted facing is chosen. The loop stops at that camera.
            for (int index = 0; index < cameraIds.length; index++) {
                String cameraId = cameraIds[index];
                mCharacteristics = mCharacteristicsMap.get(Integer.parseInt(cameraId));
                int type = MiCameraCharacteristics.getCameraRoleId(mCharacteristics);
                if (type == -1) {
                    Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + type + DeobfuscatorHelper$delegator.decode("") + cameraId);
                    Toast.makeText(getActivity(), getResources().getString(2131361865), Toast.LENGTH_LONG).show();
                    continue;
                }
                mIdToType.put(Integer.parseInt(cameraId), type);
                mTypeToId.put(type, Integer.parseInt(cameraId));
                Integer count = (Integer) mCharacteristics.get(MiCameraCharacteristics.getCalibrationDataKey());
                String[] names = (String[]) mCharacteristics.get(MiCameraCharacteristics.getDualcalPathKey());
                String tag = DeobfuscatorHelper$delegator.decode("");
                Object countText = count == null ? DeobfuscatorHelper$delegator.decode("") : count;
                Log.i(tag, String.format(Locale.ENGLISH, DeobfuscatorHelper$delegator.decode(""), index, cameraId, type, countText));
                if (count != null) {
                    // The latest non-null count wins, and more than one pair marks the
                    // BinAttribute as needing several lenses calibrated.
                    mPhysicalCount = count;
                    if (mPhysicalCount > 1) {
                        mBinAttribute.setMoreLensNeedCalibration(true);
                    }
                    if (names != null) {
                        String[] formattedNames = Util.replaceNull(names);
                        if (mPhysicalIds != null) {
                            // Names are appended rather than replaced. Example: one camera with
                            // names [a, b] and a later one with [c] give [a, b, c], and the front
                            // camera would use c.
                            mPhysicalIds = Stream.concat(Arrays.stream(mPhysicalIds), Arrays.stream(formattedNames)).toArray(String[]::new);
                        } else {
                            mPhysicalIds = formattedNames;
                        }
                        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Arrays.toString(mPhysicalIds));
                        if (mPhysicalCount > 0) {
                            mCapabilities = new CameraCapabilities(mCharacteristics);
                            sCameraTypePairs = mCapabilities.getBokehInfo();
                            // LENS_FACING 1 is back and 0 is front; a back camera takes the name
                            // at mCurrentIndex, a front camera takes the last name.
                            if (mUseBackCamera && mCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 1) {
                                mActiveCameraId = cameraIds[index];
                                mBinAttribute.setCalibrationFileName(mPhysicalIds[mCurrentIndex]);
                                mBinAttribute.setRearCamera(true);
                                Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + mActiveCameraId);
                                Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                                found = true;
                                break;
                            } else if (!mUseBackCamera && mCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0) {
                                mActiveCameraId = cameraIds[index];
                                mBinAttribute.setRearCamera(false);
                                mBinAttribute.setCalibrationFileName(mPhysicalIds[mPhysicalIds.length - 1]);
                                Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + mActiveCameraId);
                                Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
            // With no match, a zero count or missing names stop the open; if both exist, setup
            // goes on.
            if (!found) {
                if (mPhysicalCount == 0) {
                    Toast.makeText(getActivity(), getResources().getString(2131361855), Toast.LENGTH_LONG).show();
                    setUpDone = false;
                } else if (mPhysicalIds == null) {
                    Toast.makeText(getActivity(), getResources().getString(2131361854), Toast.LENGTH_LONG).show();
                    setUpDone = false;
                } else {
                    Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
                }
            }
        } catch (CameraAccessException e) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e.getMessage(), e);
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        }
        if (!setUpDone) {
            Log.w(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return;
        }

        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        FragmentActivity activity = getActivity();
        CameraManager activityManager = (CameraManager) activity.getSystemService(DeobfuscatorHelper$delegator.decode(""));
        boolean outputsReady = true;
        try {
            // Chooses mPreviewSize first; the view aspect is set as (height, width) so the
            // landscape preview size fits a portrait view.
            chooseOptimalSize(width, height, activity, activityManager);
            Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + mPreviewSize);
            mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            if (Util.isSupportMivi()) {
                // The ZSL reader uses the preview size, YUV_420_888 and two buffers, and its
                // frames are drained by mZslImageListener.
                mZslImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
                mZslImageReader.setOnImageAvailableListener(mZslImageListener, mBackgroundHandler);
            } else {
                Size[] sizes = (Size[]) activityManager.getCameraCharacteristics(mActiveCameraId).get(MiCameraCharacteristics.getStreamSizeKeyCamerax());
                Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Arrays.toString(sizes));
                // No stream sizes from the vendor key means no readers, so setup stops with a
                // toast.
                if (sizes == null || sizes.length == 0) {
                    Toast.makeText(getActivity(), getResources().getString(2131361868), Toast.LENGTH_LONG).show();
                    outputsReady = false;
                } else {
                    Size firstSize;
                    Size secondSize;
                    // A list of exactly two sizes serves every pair; otherwise pair n uses entries
                    // 2n and 2n+1, so mCurrentIndex 1 takes sizes[2] and sizes[3].
                    if (sizes.length == 2) {
                        firstSize = sizes[0];
                        secondSize = sizes[1];
                    } else {
                        // Sizes are stored as consecutive pairs, one pair per mode.
                        int pairIndex = this.mCurrentIndex * 2;
                        firstSize = sizes[pairIndex];
                        secondSize = sizes[pairIndex + 1];
                    }
                    mBinAttribute.setMainImageSize(firstSize);
                    mBinAttribute.setSubImageSize(secondSize);
                    // Both readers use YUV_420_888, the format ImageSaver converts, with two
                    // buffers each, and deliver to their listeners on the background thread.
                    mFirstImageReader = ImageReader.newInstance(firstSize.getWidth(), firstSize.getHeight(), ImageFormat.YUV_420_888, 2);
                    mFirstImageReader.setOnImageAvailableListener(mFirstImageListener, mBackgroundHandler);
                    mSecondImageReader = ImageReader.newInstance(secondSize.getWidth(), secondSize.getHeight(), ImageFormat.YUV_420_888, 2);
                    mSecondImageReader.setOnImageAvailableListener(mSecondImageListener, mBackgroundHandler);
                    Log.d(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("")
                            + mFirstImageReader.getWidth() + DeobfuscatorHelper$delegator.decode("") + mFirstImageReader.getHeight()
                            + DeobfuscatorHelper$delegator.decode("")
                            + mSecondImageReader.getWidth() + DeobfuscatorHelper$delegator.decode("") + mSecondImageReader.getHeight());
                }
            }
        } catch (CameraAccessException | NullPointerException e) {
            // A NullPointerException, such as a missing characteristics value, lands here and
            // stops setup like a camera access error.
            Log.e(DeobfuscatorHelper$delegator.decode(""), e.toString());
            outputsReady = false;
        }
        if (!outputsReady) {
            Log.w(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return;
        }
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));

        // The transform, physical pair and overlay must be ready before the device opens; a
        // missing physical pair stops here.
        configureTransform(width, height);
        if (!setUpPhysicalCameras()) {
            Log.w(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return;
        }
        adjustPreviewLayout();
        int currentIndex = this.mCurrentIndex;
        if (mPhysicalCount > 1) {
            // Shows the position as index + 1 of the count, capped at the count; example: index 0
            // with 3 pairs shows 1 and 3.
            this.mSwitchButton.setText(DeobfuscatorHelper$delegator.decode("") + Math.min(currentIndex + 1, mPhysicalCount)
                    + DeobfuscatorHelper$delegator.decode("") + mPhysicalCount + DeobfuscatorHelper$delegator.decode(""));
            this.mSwitchButton.setVisibility(View.VISIBLE);
        } else {
            this.mSwitchButton.setVisibility(View.GONE);
        }
        try {
            // Waits up to 2.5 seconds for the permit a previous open or close may hold; if it is
            // not free in time the method throws instead of opening.
            if (!mCameraOpenLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                throw new IllegalArgumentException(DeobfuscatorHelper$delegator.decode(""));
            }
            // State callbacks run on the background handler, and the hint update is scheduled 600
            // ms later, after the open request.
            manager.openCamera(mActiveCameraId, mDeviceStateCallback, mBackgroundHandler);
            mMessageHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_HINT, 600L);
            mMessageHandler.sendEmptyMessage(MESSAGE_SHOW_BOTTOM_BAR);
        } catch (CameraAccessException e) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e.getMessage(), e);
            // The camera did not open, so no state callback will give the permit back.
            mCameraOpenLock.release();
        } catch (InterruptedException e) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e.getMessage(), e);
            Thread.currentThread().interrupt();
        }
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
    }

    /**
     * Closes synchronously on the calling thread and keeps the background thread, then reopens at
     * the current view size or waits for the texture listener. The new facing or pair index is
     * picked up by openCamera.
     */
    public final void reopenCamera() {
        closeCamera();
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * Packs the stream config blob in little-endian order: 23 four-byte fields make 92 bytes, four
     * ints, the zoom float at byte offset 16, four more ints and 14 zero ints.
     */
    public final void applyZoomVendorTag(CaptureRequest.Builder builder) {
        ByteBuffer buffer = ByteBuffer.allocate(92);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(23130);
        buffer.putInt(1);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putFloat(mZoomRatio);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(1);
        for (int index = 0; index < 14; index++) {
            buffer.putInt(0);
        }
        byte[] bytes = buffer.array();
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Arrays.toString(bytes));
        com.android.camera2.vendortag.VendorTagHelper.setRequestValue(builder,
                com.android.camera2.vendortag.CaptureRequestVendorTags.BOKEH_CONFIG_STREAM, bytes);
    }

    /**
     * Resolves which two physical cameras form the active pair and stores them in
     * mPhysicalCameraIds and the BinAttribute. Vendor keys are read by building
     * CameraCharacteristics.Key through its (String, Class) constructor reflectively; a failed
     * read logs and counts as null. It returns false only when neither the keys nor
     * sCameraTypePairs give a pair.
     */
    public final boolean setUpPhysicalCameras() {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        CameraCharacteristics characteristics = mCharacteristics;
        int[] modes;
        try {
            modes = (int[]) characteristics.get(CameraCharacteristics.Key.class
                    .getDeclaredConstructor(String.class, Class.class)
                    .newInstance(MiCameraCharacteristics.KEY_DUALCAL_BOKEH_ROLE, int[].class));
        } catch (Exception e) {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
            modes = null;
        }
        mVendorModes = modes;
        // Without role values the default Util.BOKEH_ROLE_ID is used; otherwise the role at
        // mCurrentIndex chooses which pair of id keys is read.
        int mode = modes != null ? modes[mCurrentIndex] : Util.BOKEH_ROLE_ID;
        int[] physicalIds = new int[2];
        if (mode == Util.ULTRA_WIDE_BOKEH_ROLE_ID || mode == Util.FRONT_BOKEH_ROLE_ID) {
            Integer firstId;
            try {
                firstId = (Integer) characteristics.get(CameraCharacteristics.Key.class
                        .getDeclaredConstructor(String.class, Class.class)
                        .newInstance(DeobfuscatorHelper$delegator.decode(""), Integer.class));
            } catch (Exception e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                firstId = null;
            }
            // A missing key becomes -1, which blocks the direct path below.
            physicalIds[0] = firstId == null ? -1 : firstId.intValue();
            Integer secondId;
            try {
                secondId = (Integer) characteristics.get(CameraCharacteristics.Key.class
                        .getDeclaredConstructor(String.class, Class.class)
                        .newInstance(DeobfuscatorHelper$delegator.decode(""), Integer.class));
            } catch (Exception e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                secondId = null;
            }
            physicalIds[1] = secondId == null ? -1 : secondId.intValue();
        } else if (mode == Util.TELE_BOKEH_ROLE_ID) {
            Integer firstId;
            try {
                firstId = (Integer) characteristics.get(CameraCharacteristics.Key.class
                        .getDeclaredConstructor(String.class, Class.class)
                        .newInstance(DeobfuscatorHelper$delegator.decode(""), Integer.class));
            } catch (Exception e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                firstId = null;
            }
            physicalIds[0] = firstId == null ? -1 : firstId.intValue();
            Integer secondId;
            try {
                secondId = (Integer) characteristics.get(CameraCharacteristics.Key.class
                        .getDeclaredConstructor(String.class, Class.class)
                        .newInstance(DeobfuscatorHelper$delegator.decode(""), Integer.class));
            } catch (Exception e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                secondId = null;
            }
            physicalIds[1] = secondId == null ? -1 : secondId.intValue();
        } else {
            Integer firstId;
            try {
                firstId = (Integer) characteristics.get(CameraCharacteristics.Key.class
                        .getDeclaredConstructor(String.class, Class.class)
                        .newInstance(DeobfuscatorHelper$delegator.decode(""), Integer.class));
            } catch (Exception e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                firstId = null;
            }
            physicalIds[0] = firstId == null ? -1 : firstId.intValue();
            Integer secondId;
            try {
                secondId = (Integer) characteristics.get(CameraCharacteristics.Key.class
                        .getDeclaredConstructor(String.class, Class.class)
                        .newInstance(DeobfuscatorHelper$delegator.decode(""), Integer.class));
            } catch (Exception e) {
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + e);
                secondId = null;
            }
            physicalIds[1] = secondId == null ? -1 : secondId.intValue();
        }
        Log.i(DeobfuscatorHelper$delegator.decode(""), String.format(Locale.ENGLISH, DeobfuscatorHelper$delegator.decode(""),
                Integer.valueOf(mode), Integer.valueOf(physicalIds[0]), Integer.valueOf(physicalIds[1])));
        // With both ids known, the BinAttribute gets their role ids through mIdToType; an id not
        // in that map yields 0.
        if (physicalIds[0] != -1 && physicalIds[1] != -1) {
            mBinAttribute.setMainCameraID(mIdToType.get(physicalIds[0]));
            mBinAttribute.setSubCameraID(mIdToType.get(physicalIds[1]));
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + physicalIds[0]
                    + DeobfuscatorHelper$delegator.decode("") + physicalIds[1]
                    + DeobfuscatorHelper$delegator.decode("") + mIdToType.toString());
            mPhysicalCameraIds = physicalIds;
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return true;
        }
        // Fallback when an id key is missing: the type pair at mCurrentIndex is mapped back to
        // camera ids through mTypeToId, where an unknown type gives id 0.
        if (sCameraTypePairs != null) {
            int[] typePair = sCameraTypePairs[mCurrentIndex];
            mBinAttribute.setMainCameraID(typePair[0]);
            mBinAttribute.setSubCameraID(typePair[1]);
            physicalIds[0] = mTypeToId.get(mBinAttribute.getMainCameraID());
            physicalIds[1] = mTypeToId.get(sCameraTypePairs[mCurrentIndex][1]);
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + physicalIds[0]
                    + DeobfuscatorHelper$delegator.decode("") + physicalIds[1]
                    + DeobfuscatorHelper$delegator.decode("") + mTypeToId.toString());
            mPhysicalCameraIds = physicalIds;
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            return true;
        }
        // Neither source gave a pair, so openCamera stops before opening the device.
        Toast.makeText(getActivity(), getResources().getString(2131361849), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Picks a 4:3 preview size within 1920x1080 that covers the view: the smallest that is big
     * enough, else the largest that fits, else the first offered size. Width and height are
     * swapped when display rotation and sensor orientation differ by 90 degrees.
     */
    public final void chooseOptimalSize(int width, int height, FragmentActivity activity, CameraManager manager) throws CameraAccessException {
        CameraCharacteristics characteristics = manager.getCameraCharacteristics(this.mActiveCameraId);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.PRIVATE)), new Camera2BasicFragment.CompareSizesByArea());
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        boolean swappedDimensions = false;
        // Portrait display with a 90 or 270 degree sensor, or landscape display with a 0 or 180
        // degree sensor, means the sensor's width runs along the view's height.
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true;
                }
                break;
            default:
                Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + displayRotation);
        }

        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        int rotatedPreviewWidth = width;
        int rotatedPreviewHeight = height;
        int maxPreviewWidth = displaySize.x;
        int maxPreviewHeight = displaySize.y;
        if (swappedDimensions) {
            rotatedPreviewWidth = height;
            rotatedPreviewHeight = width;
            maxPreviewWidth = displaySize.y;
            maxPreviewHeight = displaySize.x;
        }

        // Caps the preview at 1920x1080 whatever the display size.
        if (maxPreviewWidth > 1920) {
            maxPreviewWidth = 1920;
        }

        if (maxPreviewHeight > 1080) {
            maxPreviewHeight = 1080;
        }

        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
        List<Size> sameRatioSizes = new ArrayList<>();

        for (Size size : sizes) {
            float ratio = (float) size.getWidth() / (float) size.getHeight();
            // Only sizes whose float ratio equals 4/3 exactly are kept; 1440x1080 and 1280x960
            // both give 1.3333334.
            if (ratio == 1.3333334F) {
                sameRatioSizes.add(size);
            }
        }

        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();

        for (Size size : sameRatioSizes) {
            if (size.getWidth() <= maxPreviewWidth && size.getHeight() <= maxPreviewHeight) {
                if (size.getWidth() >= rotatedPreviewWidth && size.getHeight() >= rotatedPreviewHeight) {
                    bigEnough.add(size);
                } else {
                    notBigEnough.add(size);
                }
            }
        }

        // Example: view 1080x2200 with a 90 degree sensor becomes 2200x1080 against the 1920x1080
        // cap; no 4:3 size reaches 2200 wide, so the largest that fits, 1440x1080, is chosen.
        if (bigEnough.size() > 0) {
            this.mPreviewSize = Collections.min(bigEnough, new Camera2BasicFragment.CompareSizesByArea());
        } else if (notBigEnough.size() > 0) {
            this.mPreviewSize = Collections.max(notBigEnough, new Camera2BasicFragment.CompareSizesByArea());
        } else {
            Log.e(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            // With no 4:3 size under the cap, the first offered size is used whatever its ratio.
            this.mPreviewSize = sizes[0];
        }
    }

    /**
     * Builds the request config blob in little-endian order: nine four-byte fields make 36 bytes,
     * four ints, the zoom float at offset 16, 1.1 at offset 20 and three ints.
     */
    public final void applyPreviewZoomTag(CaptureRequest.Builder builder) {
        ByteBuffer buffer = ByteBuffer.allocate(36);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(23130);
        buffer.putInt(1);
        buffer.putInt(0);
        buffer.putInt(0);
        float zoomRatio = mZoomRatio;
        buffer.putFloat(zoomRatio);
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + zoomRatio);
        buffer.putFloat(1.1F);
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + 1.1F);
        buffer.putInt(0);
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + "");
        buffer.putInt(1);
        buffer.putInt(0);
        byte[] bytes = buffer.array();
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + Arrays.toString(bytes));
        com.android.camera2.vendortag.VendorTagHelper.setRequestValue(builder,
                com.android.camera2.vendortag.CaptureRequestVendorTags.BOKEH_CONFIG_REQUEST, bytes);
    }

    /**
     * Writes two zero-padded blobs into the preview builder: the 92-byte stream blob has only its
     * first 16 bytes set, and the 126-byte request blob only its first 32; ByteBuffer.allocate
     * leaves the rest zero.
     */
    public final void applyPreviewBufferTags() {
        ByteBuffer buffer = ByteBuffer.allocate(92);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        buffer.order(order);
        buffer.putInt(23130);
        buffer.putInt(1);
        buffer.putInt(0);
        buffer.putInt(0);
        byte[] bytes = buffer.array();
        mPreviewRequestBuilder.set(CaptureRequestVendorTags.BOKEH_CONFIG_STREAM.getKey(), bytes);
        ByteBuffer secondBuffer = ByteBuffer.allocate(126);
        secondBuffer.order(order);
        secondBuffer.putInt(23130);
        secondBuffer.putInt(1);
        secondBuffer.putInt(0);
        secondBuffer.putInt(0);
        secondBuffer.putFloat(0.0F);
        secondBuffer.putInt(0);
        secondBuffer.putInt(1);
        secondBuffer.putInt(0);
        byte[] secondBytes = secondBuffer.array();
        mPreviewRequestBuilder.set(CaptureRequestVendorTags.BOKEH_CONFIG_REQUEST.getKey(), secondBytes);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Inflates the fragment layout; onViewCreated then looks up its views by id.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(2131296288, container, false);
    }

    /**
     * The bottom layout flips the lens facing and reopens; the capture button is disabled before
     * takePicture; the switch button moves to the next pair and reopens. Example with 3 pairs: 0,
     * 1, 2, then back to 0; with 0 or 1 pairs the index stays 0.
     */
    @Override
    public final void onClick(View view) {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + view);
        int id = view.getId();
        if (id == 2131165251) {
            mUseBackCamera ^= true;
            reopenCamera();
        } else if (id == 2131165355) {
            mCaptureButton.setEnabled(false);
            takePicture();
        } else if (id == 2131165377) {
            int nextIndex = mCurrentIndex + 1;
            mCurrentIndex = nextIndex < mPhysicalCount ? nextIndex : 0;
            reopenCamera();
        }
    }

    /**
     * Drops pending hint and toast messages so they do not touch views after destruction.
     */
    @Override
    public final void onDestroy() {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        Handler handler = mMessageHandler;
        handler.removeMessages(MESSAGE_UPDATE_HINT);
        handler.removeMessages(MESSAGE_SHOW_TOAST);
        super.onDestroy();
    }

    /**
     * Any earlier close message is removed before a new one is posted, so at most one is pending;
     * the close runs after onPause returns, which lets a quick onResume cancel it.
     */
    @Override
    public final void onPause() {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
        Handler handler = mMessageHandler;
        handler.removeMessages(MESSAGE_CLOSE_CAMERA);
        handler.sendEmptyMessage(MESSAGE_CLOSE_CAMERA);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        Handler handler = mMessageHandler;
        // A pending close request is cancelled instead of reopening the camera.
        if (handler.hasMessages(MESSAGE_CLOSE_CAMERA)) {
            // The camera and background thread from before the pause are still open, so nothing
            // new is started.
            Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode(""));
            handler.removeMessages(MESSAGE_CLOSE_CAMERA);
            return;
        }
        // A fresh background thread and handler must exist before openCamera, since the readers
        // and device callbacks are bound to mBackgroundHandler.
        mBackgroundThread = new HandlerThread(DeobfuscatorHelper$delegator.decode(""));
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * Looks up views and wires click listeners; a new BinAttribute is made for each created view,
     * and the back camera is selected first.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(DeobfuscatorHelper$delegator.decode(""), DeobfuscatorHelper$delegator.decode("") + this);
        mUseBackCamera = true;
        mCaptureButton = (Button) view.findViewById(2131165355);
        mCaptureButton.setOnClickListener(this);
        mTextureView = (AutoFitTextureView) view.findViewById(2131165368);
        mHintText = (TextView) view.findViewById(2131165376);
        mSwitchButton = (Button) view.findViewById(2131165377);
        mSwitchButton.setOnClickListener(this);
        mBottomLayout = (LinearLayout) view.findViewById(2131165251);
        mBottomLayout.setOnClickListener(this);
        mBinAttribute = new BinAttribute();
        mRectView = (DrawRectView) view.findViewById(2131165272);
        mCenterText = (TextView) view.findViewById(2131165375);
    }

    /**
     * Orders sizes by pixel area, using long products so large sizes cannot overflow int. Example:
     * 1440x1080 = 1,555,200 against 1280x960 = 1,228,800 gives 1.
     */
    public static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public final int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * (long) lhs.getHeight() - (long) rhs.getWidth() * (long) rhs.getHeight());
        }
    }

    /**
     * Writes one captured image to temp storage on the background thread, from either an Image
     * (two-reader path) or a byte array (ZSL path). It marks which image is saved, and the saver
     * that completes the pair reports it. The fragment is held weakly.
     */
    public static class ImageSaver implements Runnable {
        public final Image mImage;
        public final WeakReference<Camera2BasicFragment> mFragmentRef;
        public final byte[] mBytes;
        public final String mFileName;
        public final BinAttribute mAttribute;

        public ImageSaver(Image image, byte[] bytes, String fileName, BinAttribute attribute, Camera2BasicFragment fragment) {
            this.mImage = image;
            this.mFragmentRef = new WeakReference<>(fragment);
            this.mBytes = bytes;
            this.mFileName = fileName;
            this.mAttribute = attribute;
        }

        @Override
        public final void run() {
            FileOutputStream output = null;
            // The path is the temp dir followed directly by the file name; the dir is created
            // first if it does not exist.
            String path = FileUtils.sTempStorageDir + this.mFileName;
            Log.d("", "" + path);
            File rootDir = new File(FileUtils.sTempStorageDir);
            if (!rootDir.exists()) {
                boolean result = rootDir.mkdirs();
                Log.d("", "" + FileUtils.sTempStorageDir + " " + result);
            }

            boolean success = false;
            if (this.mImage != null) {
                // Only YUV_420_888 images are written, converted to NV21 by ImageUtils; other
                // formats are not written and leave success false.
                if (this.mImage.getFormat() == ImageFormat.YUV_420_888) {
                    try {
                        output = new FileOutputStream(path);
                        // Data is written only when the file name contains one of the two name
                        // markers; success marks that the file opened without an exception.
                        if (this.mFileName.contains("") || this.mFileName.contains("")) {
                            output.write(ImageUtils.YUV_420_888toNV21(this.mImage, Boolean.FALSE));
                        }
                        success = true;
                    } catch (Exception ex) {
                        Log.e("", "", ex);
                    } finally {
                        // Flush and close are tried separately so a failed flush still closes the
                        // stream.
                        if (null != output) {
                            try {
                                output.flush();
                            } catch (IOException ex) {
                                Log.e("", "", ex);
                            }
                            try {
                                output.close();
                            } catch (IOException ex) {
                                Log.e("", "", ex);
                            }
                        }
                    }
                }
            } else if (this.mBytes != null) {
                try {
                    output = new FileOutputStream(path);
                    // Byte arrays from the ZSL path are written unchanged under the same name
                    // check.
                    if (this.mFileName.contains("") || this.mFileName.contains("")) {
                        output.write(this.mBytes);
                    }
                    success = true;
                } catch (Exception ex) {
                    Log.e("", "", ex);
                } finally {
                    if (null != output) {
                        try {
                            output.flush();
                        } catch (IOException ex) {
                            Log.e("", "", ex);
                        }
                        try {
                            output.close();
                        } catch (IOException ex) {
                            Log.e("", "", ex);
                        }
                    }
                }
            }

            // The name marker decides which static flag a successful save sets.
            if (success) {
                Log.i("", "" + this.mFileName + "");
                if (this.mFileName.contains("")) {
                    Camera2BasicFragment.sFirstImageSaved = true;
                } else if (this.mFileName.contains("")) {
                    Camera2BasicFragment.sSecondImageSaved = true;
                }
            }

            if (this.mImage != null) {
                // Closing the Image here returns its buffer to the reader that produced it.
                this.mImage.close();
            }

            // Whichever saver sees both flags set reports through the fragment, which restarts the
            // preview and clears the flags.
            if (Camera2BasicFragment.sFirstImageSaved && Camera2BasicFragment.sSecondImageSaved && this.mFragmentRef != null) {
                Log.i("", "" + this.mFragmentRef.get());
                this.mFragmentRef.get().notifyCaptureResult(this.mAttribute);
            }
        }
    }
}
