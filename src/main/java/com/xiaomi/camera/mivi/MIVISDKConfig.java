/*
 * Process-wide settings for the MIVI code, held in a lazily created singleton and filled in by
 * chained setters. It holds platform support flags, camera id lists and characteristics, the
 * application, and two RxJava schedulers for image processing and camera work. Other classes read
 * these values when they load or start. For example, MIVICaptureManager picks its implementation
 * from the flags in a static block, so the flags must be set before that class is first used.
 */
package com.xiaomi.camera.mivi;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.util.SparseArray;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.SingleScheduler;

import java.util.ArrayList;
import java.util.List;

public class MIVISDKConfig {
    protected static final String DEFAULT_PACKAGENAME = "com.android.camera";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile MIVISDKConfig sInstance;
    private boolean isSupportMIVI2 = false;
    private boolean isSupportInfinityQuickSnapshot = false;
    private boolean isSupportMIVI3OutputJpeg = false;
    private boolean isSupportMIVI2InMTK = false;
    private boolean isSupportAidlBGService = false;
    private boolean isMainProcess = false;
    /**
     * Empty until setPackageName is called, so isMiuiCamera returns false before then.
     */
    private String mPackageName = "";
    /**
     * Null until setMockCameraIds is called.
     */
    private volatile List<String> mMockCameraIds;
    /**
     * Empty at first; holds exactly two entries after setVirtualCameraIds.
     */
    private volatile List<String> mVirtualCameraIds = new ArrayList<>();
    private Application mApplication;
    private volatile SparseArray<CameraCharacteristics> mCameraCharacteristics = null;
    private Scheduler mImageProcessScheduler;
    private Scheduler mCameraWorkScheduler;
    private boolean isSupportAlgoUp = false;
    private boolean isAndroidGo = false;
    private boolean isAndroidOne = false;

    /**
     * The unsynchronized check skips the lock once the instance exists. The inner check stops two
     * racing threads from each creating an instance.
     */
    public static MIVISDKConfig getInstance() {
        if (sInstance == null) {
            synchronized (MIVISDKConfig.class) {
                if (sInstance == null) {
                    sInstance = new MIVISDKConfig();
                }
            }
        }
        return sInstance;
    }

    public void setCameraCharacteristics(SparseArray<CameraCharacteristics> cameraCharacteristics) {
        this.mCameraCharacteristics = cameraCharacteristics;
    }

    public SparseArray<CameraCharacteristics> getCameraCharacteristics() {
        return this.mCameraCharacteristics;
    }

    /**
     * Setters return this so calls can be chained, for example
     * getInstance().init(app).setSupportMIVI2(true).
     */
    public MIVISDKConfig setSupportMIVI2(boolean isSupportMIVI2) {
        this.isSupportMIVI2 = isSupportMIVI2;
        return this;
    }

    public MIVISDKConfig setSupportInfinityQuickSnapshot(boolean isSupportInfinityQuickSnapshot) {
        this.isSupportInfinityQuickSnapshot = isSupportInfinityQuickSnapshot;
        return this;
    }

    public boolean isSupportMIVI2() {
        return isSupportMIVI2;
    }

    public boolean isSupportInfinityQuickSnapshot() {
        return isSupportInfinityQuickSnapshot;
    }

    public MIVISDKConfig setSupportMIVI3OutputJpeg(boolean isSupportMIVI3OutputJpeg) {
        this.isSupportMIVI3OutputJpeg = isSupportMIVI3OutputJpeg;
        return this;
    }

    public MIVISDKConfig setSupportMIVI2InMTK(boolean isSupportMIVI2InMTK) {
        this.isSupportMIVI2InMTK = isSupportMIVI2InMTK;
        return this;
    }

    public boolean isSupportMIVI3OutputJpeg() {
        return isSupportMIVI3OutputJpeg;
    }

    public boolean isSupportMIVI2InMTK() {
        return isSupportMIVI2InMTK;
    }

    public MIVISDKConfig setSupportAidlBGService(boolean isSupportAidlBGService) {
        this.isSupportAidlBGService = isSupportAidlBGService;
        return this;
    }

    public boolean isSupportAidlBGService() {
        return isSupportAidlBGService;
    }

    public MIVISDKConfig setPackageName(String packageName) {
        mPackageName = packageName;
        return this;
    }

    public void setMockCameraIds(List<String> mockCameraIds) {
        this.mMockCameraIds = mockCameraIds;
        // The list is assigned before initMockCamera runs, so getMockCameraIds already returns it
        // during that call.
        AidlBGServiceClient.getInstance().initMockCamera();
    }

    public List<String> getMockCameraIds() {
        return mMockCameraIds;
    }

    public void setVirtualCameraIds(String postCameraId, String frontCameraId) {
        // Refills the same list object rather than replacing it: index 0 is postCameraId and index
        // 1 is frontCameraId. A list already returned by getVirtualCameraIds sees the new entries.
        mVirtualCameraIds.clear();
        mVirtualCameraIds.add(postCameraId);
        mVirtualCameraIds.add(frontCameraId);
    }

    public List<String> getVirtualCameraIds() {
        return mVirtualCameraIds;
    }

    public boolean isMiuiCamera() {
        // True only when the package name equals DEFAULT_PACKAGENAME exactly.
        return mPackageName.equals(DEFAULT_PACKAGENAME);
    }

    public MIVISDKConfig init(Application application) {
        mApplication = application;
        return this;
    }

    public Context getContext() {
        // Requires init to have run first; while mApplication is null this throws
        // NullPointerException.
        return mApplication.getApplicationContext();
    }


    /**
     * The namedProcess argument sets the main-process flag.
     */
    public MIVISDKConfig setMainProcess(boolean namedProcess) {
        this.isMainProcess = namedProcess;
        return this;
    }


    public boolean isMainProcess() {
        return isMainProcess;
    }

    /**
     * Sets both schedulers in one call; passing null for either brings back that getter's
     * fallback.
     */
    public MIVISDKConfig setImageProcessScheduler(Scheduler imageProcessScheduler, Scheduler cameraWorkScheduler) {
        this.mImageProcessScheduler = imageProcessScheduler;
        this.mCameraWorkScheduler = cameraWorkScheduler;
        return this;
    }

    public Scheduler getImageProcessScheduler() {
        // Without a configured scheduler, each call builds a new SingleScheduler, so two calls do
        // not share a thread.
        return mImageProcessScheduler == null ? new SingleScheduler() : mImageProcessScheduler;
    }

    public Scheduler getCameraWorkScheduler() {
        // Same fallback as above; MIVIParallelService.onCreate gets a fresh single-thread
        // scheduler this way when none was set.
        return mCameraWorkScheduler == null ? new SingleScheduler() : mCameraWorkScheduler;
    }

    public MIVISDKConfig setSupportAlgoUp(boolean isSupportAlgoUp) {
        this.isSupportAlgoUp = isSupportAlgoUp;
        return this;
    }

    public boolean isSupportAlgoUp() {
        return isSupportAlgoUp;
    }

    public MIVISDKConfig setIsAndroidGo(boolean androidGo) {
        isAndroidGo = androidGo;
        return this;
    }

    public boolean isAndroidGo() {
        return isAndroidGo;
    }

    public MIVISDKConfig setIsAndroidOne(boolean androidOne) {
        isAndroidOne = androidOne;
        return this;
    }

    public boolean isAndroidOne() {
        return isAndroidOne;
    }
}
