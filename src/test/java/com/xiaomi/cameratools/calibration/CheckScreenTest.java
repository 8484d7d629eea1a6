/*
 * Drives CalibrationCheckActivity under Robolectric through what follows a dual-camera capture:
 * the capture result, the processing run, and the pass and fail buttons. Each test writes two
 * synthetic NV21 chart images and reports them through onCaptureResult. It then clicks process and
 * reads the content text, the button states, the persisted bin or the status file. Only the chart
 * size picks the outcome, because ShadowMialgoNative rates the share of dark luma pixels against
 * fixed limits. setUp reinstalls the device files and services and deletes the status file and the
 * persisted bin, so no test sees another test's output.
 */
package com.xiaomi.cameratools.calibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Size;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.cameratools.R;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.calibration.utils.FileUtils;
import com.xiaomi.cameratools.camera.Camera2BasicFragment;
import com.xiaomi.cameratools.camera.Util;
import com.xiaomi.cameratools.device.DeviceSetup;
import com.xiaomi.cameratools.device.MiSysService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CheckScreenTest {
    /**
     * 64 x 48 gives 3072 luma pixels, and the chart sizes below are judged as a share of this
     * count.
     */
    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;
    private static final String BIN_NAME = "rear_dc_cal_wu.bin";
    /**
     * Rebuilt for each test; it starts with the capture screen, a Camera2BasicFragment, in
     * R.id.container.
     */
    private CalibrationCheckActivity mActivity;

    /** The feature table is read when the application is created, before any test method. */
    @BeforeClass
    public static void chooseFeatures() {
        // "qcom" selects the feature table of a device without the background capture service.
        DeviceSetup.useFeatures("qcom");
    }

    @Before
    public void setUp() {
        DeviceSetup.install();
        // Removes what an earlier pass or process left, so the status and persisted-bin checks
        // start from nothing.
        new File("/data/data/" + DeviceSetup.PACKAGE + "/checkCaliStatus.json").delete();
        // Same path as DeviceSetup.misys.fileOf for the persist folder, because File resolves the
        // leading slash of the child under MISYS_ROOT.
        new File(DeviceSetup.MISYS_ROOT, "/mnt/vendor/persist/camera/" + BIN_NAME).delete();
        // Clears the static algorithm choice so each test's own Util.checkAlgo call decides it
        // again.
        Util.mAlgo = null;
        mActivity = Robolectric.buildActivity(CalibrationCheckActivity.class).setup().get();
    }

    /** An NV21 image whose luma is white with a dark square of the given side in the middle. */
    private static byte[] chartImage(int side) {
        // NV21 holds a full luma plane and a half-size chroma plane: 64 * 48 * 3 / 2 = 4608 bytes.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // 0xF0 (240) is above the dark threshold of 128, so untouched pixels are white; the gray
        // conversion copies only the first WIDTH * HEIGHT bytes, so the chroma values never
        // matter.
        Arrays.fill(nv21, (byte) 0xF0);
        // For side 24, rows 12 to 35 and columns 20 to 43 become dark (0x10 = 16): 576 of 3072
        // pixels, about 19 %, between the 5 % and 60 % limits. Side 0 leaves both loops empty.
        for (int y = (HEIGHT - side) / 2; y < (HEIGHT + side) / 2; y++) {
            for (int x = (WIDTH - side) / 2; x < (WIDTH + side) / 2; x++) {
                nv21[y * WIDTH + x] = 0x10;
            }
        }
        return nv21;
    }

    /** Does what the capture screen does after a capture: both images saved, the scan, the result. */
    private BinAttribute capture(byte[] main, byte[] sub) throws Exception {
        // Both files go in FileUtils.sTempStorageDir, and the BinAttribute names them relative to
        // that folder.
        new File(FileUtils.sTempStorageDir).mkdirs();
        Files.write(new File(FileUtils.sTempStorageDir, "main.nv21").toPath(), main);
        Files.write(new File(FileUtils.sTempStorageDir, "sub.nv21").toPath(), sub);
        BinAttribute bin = new BinAttribute();
        bin.setMainFileName("main.nv21");
        bin.setSubFileName("sub.nv21");
        bin.setMainImageSize(new Size(WIDTH, HEIGHT));
        bin.setSubImageSize(new Size(WIDTH, HEIGHT));
        bin.setMoreLensNeedCalibration(true);
        bin.setMainCameraID(0);
        bin.setSubCameraID(21);
        bin.setRearCamera(true);
        bin.setCalibrationFileName(BIN_NAME);
        // Chooses the algorithm before the result is reported; without one, a result shows
        // algo_miss, as resultCodesPickTheirText checks.
        Util.checkAlgo();
        // Result code 1 is the success code here, and the result replaces the capture screen with
        // a CalibrationCheckFragment.
        mActivity.onCaptureResult(1, bin);
        // Runs what is queued on the main looper, so the screen text is current before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return bin;
    }

    private String content() {
        return ((TextView) mActivity.findViewById(R.id.content_tv)).getText().toString();
    }

    private boolean enabled(int id) {
        return mActivity.findViewById(id).isEnabled();
    }

    private void process() {
        ((Button) mActivity.findViewById(R.id.process)).performClick();
        // Waiting until the text is no longer cali_going covers both a passed run and a failed
        // one.
        waitFor(() -> !content().equals(mActivity.getString(R.string.cali_going)));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for at most 20 s and idles the main looper every 10 ms so work sent back to it
        // runs; on timeout it returns quietly, and the caller's next assertion fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void captureResultShowsSuccessAndEnablesProcess() throws Exception {
        capture(chartImage(24), chartImage(24));
        assertEquals(mActivity.getString(R.string.capture_success), content());
        assertTrue(enabled(R.id.process));
    }

    @Test
    public void resultCodesPickTheirText() throws Exception {
        // Without the parameter folder the scan finds no algorithm, so a good capture can't be processed.
        File folder = new File("/odm/etc/camera");
        File away = new File("/odm/etc/camera.away");
        // The folder move is undone in the finally block even if checkAlgo throws, so later steps
        // find the parameter files again.
        assertTrue(folder.renameTo(away));
        try {
            Util.checkAlgo();
        } finally {
            assertTrue(away.renameTo(folder));
        }
        mActivity.onCaptureResult(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.algo_miss), content());
        // After the capture result the container holds the check screen, whose setResultCode
        // rewrites the text directly.
        CalibrationCheckFragment check = (CalibrationCheckFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // -1 maps to api_unsupport and 0 to capture_fail; neither enables process.
        check.setResultCode(-1);
        assertEquals(mActivity.getString(R.string.api_unsupport), content());
        check.setResultCode(0);
        assertEquals(mActivity.getString(R.string.capture_fail), content());
        assertFalse(enabled(R.id.process));
    }

    @Test
    public void processWritesTheStampedBinToPersist() throws Exception {
        capture(chartImage(24), chartImage(24));
        process();
        assertEquals(mActivity.getString(R.string.cali_done), content());
        assertTrue(enabled(R.id.pass_bt));
        assertFalse(enabled(R.id.fail_bt));
        // MiSysService writes under MISYS_ROOT, so fileOf gives the host path of the persisted
        // bin.
        byte[] persisted = Files.readAllBytes(DeviceSetup.misys.fileOf("/mnt/vendor/persist/camera/", BIN_NAME).toPath());
        // [8][8 bytes of the main fuse ID][6][6 bytes of the ultra fuse ID][4096 data bytes][CRC-16]
        assertEquals(1 + 8 + 1 + 6 + 4096 + 2, persisted.length);
        // The eight bytes after the leading 8 are the hex digits A1B2C3D4E5F60718 that end
        // REAR_MAIN_FUSE_ID, and the six after the 6 are 3C4D5E6F7A8B, which end
        // REAR_ULTRA_FUSE_ID.
        assertArrayEquals(new byte[] {8, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, 0x07, 0x18,
                6, 0x3C, 0x4D, 0x5E, 0x6F, 0x7A, (byte) 0x8B}, Arrays.copyOf(persisted, 16));
    }

    @Test
    public void failuresShowTheirText() throws Exception {
        // 44 x 44 = 1936 of 3072 pixels, 63 %, is above the 60 % limit, so the chart is too close;
        // fail is enabled and pass is not.
        capture(chartImage(44), chartImage(44));
        process();
        assertEquals(mActivity.getString(R.string.cali_failed_distance_too_close), content());
        assertTrue(enabled(R.id.fail_bt));
        assertFalse(enabled(R.id.pass_bt));

        // 4 x 4 = 16 pixels, about 0.5 %, is under the 5 % limit, so the chart is too far.
        capture(chartImage(4), chartImage(4));
        process();
        assertEquals(mActivity.getString(R.string.cali_failed_distance_too_far), content());

        // An all-white image has no dark pixel, so the chart search finds no contrast and the
        // library returns ERROR_UNUSABLE; the screen then shows the text of getFailReason(0).
        capture(chartImage(0), chartImage(0));
        process();
        assertEquals(mActivity.getFailReason(0), content());

        // Codes can also be fed in directly: 100 gives the module-mismatch text and 42 falls to
        // the generic cali_failed text.
        mActivity.calibrationProcessFailed(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.cali_failed_module_mismatch), content());
        mActivity.calibrationProcessFailed(42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.cali_failed), content());
    }

    @Test
    public void crcOrPersistFailureFails() throws Exception {
        // A folder where the CRC file goes makes the CRC helper fail.
        capture(chartImage(24), chartImage(24));
        // A directory at the CRC output path makes Files.write throw, so nativeAddCrc returns -1
        // and processing fails.
        assertTrue(new File(FileUtils.sTempStorageDir, "rear_dc_cal_wu_crc.bin").mkdirs());
        process();
        assertEquals(mActivity.getFailReason(BaseVerifyHelper.PROCESS_FAIL), content());

        // The MiSys service can no longer be looked up for the second run, which also ends in
        // PROCESS_FAIL, and no bin reaches the persist folder.
        ShadowServiceManager.setServiceAvailability(MiSysService.NAME, false);
        capture(chartImage(24), chartImage(24));
        process();
        assertEquals(mActivity.getFailReason(BaseVerifyHelper.PROCESS_FAIL), content());
        assertFalse(DeviceSetup.misys.fileOf("/mnt/vendor/persist/camera/", BIN_NAME).exists());
    }

    @Test
    public void passRecordsTheTypeAndFinishesWhenAllGroupsPassed() throws Exception {
        Camera2BasicFragment captureScreen = (Camera2BasicFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // Two groups to calibrate, so the first pass moves on instead of finishing.
        captureScreen.mPhysicalCount = 2;
        capture(chartImage(24), chartImage(24));
        process();
        mActivity.findViewById(R.id.pass_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pass records the dual camera type as true in checkCaliStatus.json, which setUp deleted.
        JSONObject status = FileUtils.getJsonFile(mActivity, "checkCaliStatus.json");
        assertTrue(status.getBoolean(CalibrationUtil.getDualCameraType()));
        assertFalse(mActivity.isFinishing());
        // Pass put a new capture screen in the container, on group index 1, and the latest toast
        // text contains that 1.
        Camera2BasicFragment next = (Camera2BasicFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertEquals(1, next.getCurrentCaliDataIndex());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1"));

        // With the count lowered to one, passing again finishes the activity.
        next.mPhysicalCount = 1;
        mActivity.onPassButtonClick();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void failShowsTheCaptureScreenForTheSameGroup() throws Exception {
        capture(chartImage(44), chartImage(44));
        process();
        mActivity.findViewById(R.id.fail_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fail returns to a capture screen still on group 0 and keeps the activity open.
        Camera2BasicFragment again = (Camera2BasicFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertEquals(0, again.getCurrentCaliDataIndex());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void roiComesFromTheParameterFile() throws Exception {
        BinAttribute bin = capture(chartImage(24), chartImage(24));
        // The ROI scales the display preview size: a fraction of one half of 400 x 300 gives
        // height 150 and width 200, top (300 - 150) / 2 = 75 and left (400 - 200) / 2 = 100.
        bin.setDisplayPreviewSize(new Size(400, 300));
        // para_ini_cal_wu.bin asks for a centred box of half the size: {top, left, height, width}
        assertArrayEquals(new int[] {75, 100, 150, 200}, (int[]) mActivity.get(1, bin));
    }
}
