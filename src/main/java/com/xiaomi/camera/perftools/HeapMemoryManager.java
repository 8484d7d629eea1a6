/*
 * Samples the camera process's memory use and logs it. Java heap figures from Runtime, native heap
 * size from Debug and free system memory from ActivityManager are converted to KB. Each is
 * compared with a threshold taken from feature config, which a debug system property in MB can
 * override. updateJvmState refreshes the shared heap fields that updateMemory, isJavaLowMemory and
 * checkUsedMemory then read, and updateMemory keeps the latest snapshot in a CameraMemoryInfo. A
 * synchronized map records memory per capture, keyed by timestamp and client id, and the dump
 * methods write heap or smaps files under the app cache directory.
 */
package com.xiaomi.camera.perftools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import com.android.camera.log.Log;
import com.android.camera.log.LogC;
import com.mi.config.DataItemFeature;
import com.xiaomi.camera.basic.Global;
import com.xiaomi.camera.core.ParallelDataZipper;
import com.xiaomi.camera.external.watermark.cache.ByteArrayPool;
import com.xiaomi.camera.mivi.MIVICaptureManager;
import com.xiaomi.camera.mivi.MIVISDKConfig;
import com.xiaomi.camera.mivi.mtk.OfflineImageDataZipper;
import com.xiaomi.camera.mivi.qcom.ImageReceiverFactory;
import com.xiaomi.camera.mivi.qcom.ParallelTaskDataConverter;
import android.os.SystemProperties;
import com.xiaomi.camera.utils.FileUtils;
import com.xiaomi.camera.utils.StringExt;

import java.util.HashMap;
import java.util.Locale;

public class HeapMemoryManager {

    private static final String TAG = "HeapMemoryManager";
    /**
     * Lazily created in instance() with double-checked locking; volatile makes the fully built
     * object visible to threads that skip the lock.
     */
    private static volatile HeapMemoryManager sInstance;

    // memory threshold : Y*1024K = X*1M
    private static final int MEMORY_THRESHOLD_LEFT_SHIFT = 10;
    // MB
    private static final int JAVA_LOW_MEMORY_LIMIT = DataItemFeature.instance().getMemoryMonitorConfig()[0];
    // MB
    private static final int NATIVE_MEMORY_LEAK_THRESHOLD = DataItemFeature.instance().getMemoryMonitorConfig()[2];
    private static final int SYSTEM_LOW_MEMORY_THRESHOLD_MB = DataItemFeature.instance().getLowMemoryThresholdMB();
    // Kilo Bytes, use prop to control the config in runtime
    private static final long javaThresholdKb = SystemProperties.getLong("camera.debug.java_low_memory_threshold_mb", JAVA_LOW_MEMORY_LIMIT) << MEMORY_THRESHOLD_LEFT_SHIFT;
    private static final long nativeThresholdKb = SystemProperties.getLong("camera.debug.native_leak_threshold_mb", NATIVE_MEMORY_LEAK_THRESHOLD) << MEMORY_THRESHOLD_LEFT_SHIFT;
    private static final int systemThresholdKb = SystemProperties.getInt("camera.debug.low_memory_threshold_mb", SYSTEM_LOW_MEMORY_THRESHOLD_MB) << MEMORY_THRESHOLD_LEFT_SHIFT;

    private static final String HPROF_FILE_NAME = "camera_app_oom_%s.hprof";
    private static final String SMAPS_FILE_NAME = "camera_app_smaps_%s";

    private CameraMemoryInfo mCameraMemoryInfo;

    /**
     * Entries stay until releaseMemory or clearUsedMemory removes them; a second add with the same
     * key overwrites the first.
     */
    private HashMap<String,Long> mUsedMemory = new HashMap<>();;

    public static HeapMemoryManager instance() {
        if (sInstance == null) {
            synchronized (HeapMemoryManager.class) {
                if  (sInstance == null) {
                    sInstance = new HeapMemoryManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addUsedMemory(Long referenceTimestamp, int clientId, long memory) {
        // The key joins timestamp and client id, so timestamp 1000 with client 1 gives "1000_1";
        // releaseMemory must pass the same pair to remove the entry.
        mUsedMemory.put(String.valueOf(referenceTimestamp) + "_" + clientId, memory);
    }

    public synchronized void releaseMemory(Long referenceTimestamp, int clientId) {
        mUsedMemory.remove(String.valueOf(referenceTimestamp) + "_" + clientId);
    }

    /**
     * 检查当前应用使用JvmHeap内存情况
     */
    public synchronized void checkUsedMemory(String tag) {
        Log.d(TAG, "checkUsedMemory is called by " + tag);
        updateJvmState();
        printCommonCacheInfo();
        printParallelTaskMapsInfo();
        // Any entries still in the map at this point are logged at error level together with their
        // sizes.
        if (mUsedMemory.size() != 0) {
            Log.e(TAG, "mUsedMemory detail：" + mUsedMemory.toString());
        } else {
            Log.d(TAG, "mUsedMemory is released");
        }
    }

    private void printCommonCacheInfo() {
        StringBuilder cacheMessage = new StringBuilder();
        cacheMessage.append(String.format(Locale.ENGLISH,"ByteArrayPool: %d",
                ByteArrayPool.getInstance().getLruCacheSize()));
        Log.d(TAG, String.format("commonCache:{%s}", cacheMessage));
    }

    private void printParallelTaskMapsInfo() {
        // Logs nothing unless MIVISDKConfig reports isSupportAlgoUp. Inside, the
        // OfflineImageDataZipper size is read only when the config's other support flag is set,
        // and 0 is printed otherwise.
        if (!MIVISDKConfig.getInstance().isSupportAlgoUp()) {
            return;
        }

        StringBuilder message = new StringBuilder();
        message.append(String.format("\"ParallelTaskDataConverter\": %s" +
                ",\"OfflineImageDataZipper\": %s" +
                ",\"ParallelDataZipper\": %s" +
                ",\"MockCameraImageReceiver\": %s" +
                ",\"MIVICaptureManagerImpl\": %s",
                ParallelTaskDataConverter.instance().getCacheSizeInfo(),
                MIVISDKConfig.getInstance().isSupportMIVI2InMTK() ? OfflineImageDataZipper.getInstance().getParallelTaskSize() : 0,
                ParallelDataZipper.getInstance().getCaptureDataInfo(),
                ImageReceiverFactory.getInstance().getMockCameraInfo(),
                MIVICaptureManager.getTaskSize()));
        Log.d(TAG, String.format("ParallelTaskMaps:{%s}", message));
    }

    /**
     * camera storage目录：通过{@link MIVISDKConfig#getContext()}返回的Context对象
     * 获取
     */
    public void dumpHprof2File() {
        // Files go to the cache dir under /debug_log/memory/oom/, with the current time in
        // milliseconds in the name. The directory is created first so the dump has a place to
        // write.
        String cameraCache = MIVISDKConfig.getInstance().getContext().getCacheDir().getAbsolutePath();
        String relPath = "/debug_log/memory/oom/";
        String path = cameraCache + relPath;
        String filename = path + String.format(Locale.ENGLISH,HPROF_FILE_NAME, System.currentTimeMillis());
        String[] createDir = new String[1];
        createDir[0] = path;
        FileUtils.makeDir(createDir);
        Log.d(TAG, "OOM -> Start to dump hprof, save as: " + filename);
        try {
            Debug.dumpHprofData(filename);
        } catch (Exception e) {
            Log.e(TAG, "OOM -> Dump error" + e);
        }
        Log.d(TAG, "OOM -> Dump hprof success, end time: " + System.currentTimeMillis());
    }

    public void dumpSmaps2File() {
        int pid = Process.myPid();
        if (pid == 0) {
            return;
        }
        String cameraCache = MIVISDKConfig.getInstance().getContext().getCacheDir().getAbsolutePath();
        String relPath = "/debug_log/memory/smaps/";
        String path = cameraCache + relPath;
        String filename = path + String.format(Locale.ENGLISH,SMAPS_FILE_NAME, System.currentTimeMillis());
        FileUtils.makeDir(new String[]{path});
        Log.d(TAG, "LowMemory -> Start to dump smaps, save as: " + filename);
        // The smaps file is copied by a shell cp command run through StringExt.execCMD, and the
        // returned string is logged.
        String cmd = String.format(Locale.ENGLISH,"cp /proc/%s/smaps %s", pid, filename);
        String res = StringExt.execCMD(cmd);
        Log.d(TAG, "LowMemory -> Dump smaps success, end time: " + System.currentTimeMillis() + "res: " + res);
    }


    /**
     * Heap ceiling in KB, fixed at construction; the fields below are refreshed by updateJvmState
     * and read by updateMemory.
     */
    private long maxMemory;
    // 当前java heap已占用内存
    private long totalMemory;
    // 可用内存
    private long freeMemory;
    // 已用
    private long usedMemory;

    // 剩余可使用
    private long availableMemory;
    // 内存是否不足
    private boolean isJavaLowMemory;

    private Runtime mRuntime;

    public HeapMemoryManager() {
        mRuntime = Runtime.getRuntime();
        maxMemory = mRuntime.maxMemory() >> MEMORY_THRESHOLD_LEFT_SHIFT; // 最大可用内存
    }

    /**
     * 更新最新JVM内存状态
     */
    private synchronized void updateJvmState() {
        totalMemory = mRuntime.totalMemory() >> MEMORY_THRESHOLD_LEFT_SHIFT;
        freeMemory = mRuntime.freeMemory() >> MEMORY_THRESHOLD_LEFT_SHIFT;

        // Used is the heap the runtime holds minus its free part, and available is the ceiling
        // minus used. With max 524288 KB, total 450000 KB and free 40000 KB, used is 410000 KB and
        // available is 114288 KB. That is below a 131072 KB threshold, so the heap is marked low.
        usedMemory = totalMemory - freeMemory;

        availableMemory = maxMemory - usedMemory;

        isJavaLowMemory = availableMemory < javaThresholdKb;
        // The usage rate is an integer percent truncated from used over max, so 410000 of 524288
        // KB logs as 78%.
        Log.d(TAG, String.format("jvm:{maxMemory:%s, totalMemory:%s, freeMemory:%s, usedMemory:%s, "
                        + "availableMemory:%s, javaUsedRate:%s%%}",
                maxMemory, totalMemory, freeMemory, usedMemory, availableMemory,
                (int) (((float) usedMemory / maxMemory) * 100)));
    }

    public synchronized void updateMemory() {
        // 更新最新JVM内存状态，保存最新状态
        updateJvmState();

        // 获取应用当前已使用Native Memory
        long nativeMemory = Debug.getNativeHeapAllocatedSize() >> MEMORY_THRESHOLD_LEFT_SHIFT;
        // Both comparisons are strict. Native use equal to its threshold does not count as a leak,
        // and free system memory equal to its threshold does not count as low.
        boolean isNativeLeak = nativeMemory > nativeThresholdKb;

        long systemAvailableMemory = getSystemAvailableMemory();
        boolean isSystemLowMemory = systemAvailableMemory < systemThresholdKb;

        // The first call builds the snapshot, and later calls replace the reference with the
        // object that copy() returns. Until updateMemory has run once, getCameraMemoryInfo returns
        // null.
        if (mCameraMemoryInfo == null) {
            mCameraMemoryInfo = new CameraMemoryInfo(totalMemory, freeMemory, usedMemory
                    , availableMemory, isJavaLowMemory, nativeMemory, isNativeLeak,
                    systemAvailableMemory, isSystemLowMemory);
        } else {
            mCameraMemoryInfo = mCameraMemoryInfo.copy(totalMemory, freeMemory, usedMemory
                    , availableMemory, isJavaLowMemory, nativeMemory, isNativeLeak, systemAvailableMemory, isSystemLowMemory);
        }

        Log.d(TAG, String.format(
                "meminfo{javaUsedMemory=%sKb, nativeUsedMemory=%sKb, systemAvailableMemory=%sKb, "
                        + "isJavaLowMemory=%s, isNativeLeak=%s, isSystemLowMemory=%s}",
                usedMemory, nativeMemory, systemAvailableMemory, isJavaLowMemory, isNativeLeak, isSystemLowMemory));
    }

    public static long getSystemAvailableMemory() {
        // Reads memory through Global.getContext(), so this static method can be called without an
        // instance.
        ActivityManager activityManager = (ActivityManager) Global.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        long availableMemory = 0;
        long totalMemory = 0;
        boolean isSystemLowMemory = false;
        // When no ActivityManager is returned, 0 KB is reported, which updateMemory then treats as
        // low memory for any positive threshold.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // 可用内存
            availableMemory = memoryInfo.availMem >> MEMORY_THRESHOLD_LEFT_SHIFT;
            totalMemory = memoryInfo.totalMem >> MEMORY_THRESHOLD_LEFT_SHIFT;
            isSystemLowMemory = memoryInfo.lowMemory;
        }
        LogC.v(TAG, String.format(Locale.ENGLISH, "getSystemAvailableMemory: available = %dKb, total = %dKb, threshold = %dKb，" +
                        " isSystemLowMemory = %s",
            availableMemory, totalMemory, systemThresholdKb, isSystemLowMemory));
        return availableMemory;
    }

    public CameraMemoryInfo getCameraMemoryInfo() {
        return mCameraMemoryInfo;
    }

    /**
     * Refreshes the heap figures before answering, so the result reflects the current heap and not
     * the last updateMemory call.
     */
    public boolean isJavaLowMemory() {
        updateJvmState();
        return isJavaLowMemory;
    }

    /**
     * 输出当前进程的PSS内存信息（total、dalvik、native、other、swap）
     */
    public void getMemoryInfo() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // Each PSS figure from Debug.MemoryInfo is shifted right by 10 before logging, which
        // divides it by 1024.
        long nativePss = memoryInfo.nativePss >> MEMORY_THRESHOLD_LEFT_SHIFT;
        long dalvilPss = memoryInfo.dalvikPss >> MEMORY_THRESHOLD_LEFT_SHIFT;
        long otherPss = memoryInfo.otherPss >> MEMORY_THRESHOLD_LEFT_SHIFT;
        long totalPss = memoryInfo.getTotalPss() >> MEMORY_THRESHOLD_LEFT_SHIFT;
        long totalSwapablePss = memoryInfo.getTotalSwappablePss() >> MEMORY_THRESHOLD_LEFT_SHIFT;
        Log.d(TAG, String.format(
                "meminfo_pss:{totalPss:%s, dalvikPss:%s, nativePss:%s, otherPss:%s, swapPss:%s}",
                totalPss, dalvilPss, nativePss, otherPss,totalSwapablePss));
    }

    /**
     * Drops every per-capture entry at once, whatever keys remain.
     */
    public synchronized void clearUsedMemory() {
        mUsedMemory.clear();
    }
}
