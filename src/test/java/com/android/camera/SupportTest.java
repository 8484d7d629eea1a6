/*
 * Robolectric tests of three support pieces. The Log wrapper must write to logcat and to its log
 * file. Vendor tag keys and their set and get helpers are tried on a real CaptureRequest. The
 * AECFrameControl reader is checked on a hand-built byte buffer.
 */
package com.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;

import com.android.camera.log.FileLogger;
import com.android.camera.log.Log;
import com.android.camera2.vendortag.CaptureRequestVendorTags;
import com.android.camera2.vendortag.CaptureResultVendorTags;
import com.android.camera2.vendortag.VendorTagHelper;
import com.android.camera2.vendortag.struct.AECFrameControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @Test
    public void logLinesReachLogcatAndTheLogFile() throws Exception {
        Log.d("CalibrationTest", "frame %d saved", 7);
        // The logcat tag gains the CAM_ prefix, and the format arguments are applied to the
        // message.
        assertTrue(ShadowLog.getLogsForTag("CAM_CalibrationTest").stream().anyMatch(l -> l.msg.equals("frame 7 saved")));
        File logFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), FileLogger.LOG_FILE_NAME);
        // The file is written off the test thread, so it is polled for up to 5 seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (!(logFile.exists() && new String(Files.readAllBytes(logFile.toPath())).contains("frame 7 saved"))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        String line = new String(Files.readAllBytes(logFile.toPath())).trim();
        // The whole trimmed file must match, so it holds only this line: two dash-joined numbers
        // in brackets, a date, a time, level D and the prefixed tag.
        assertTrue(line, line.matches("\\[\\d+-\\d+] [\\d-]+ [\\d:.]+ D/CAM_CalibrationTest: frame 7 saved"));
    }

    @Test
    public void vendorTagIsMadeOnceAndABadOneIsLoggedNotThrown() throws Exception {
        CaptureRequest.Key<String> key = CaptureRequestVendorTags.SNAPSHOT_IMAGE_NAME.getKey();
        // The same key object comes back on each call.
        assertSame(key, CaptureRequestVendorTags.SNAPSHOT_IMAGE_NAME.getKey());
        assertEquals("xiaomi.snapshot.imageName", key.getName());

        // The Builder constructor is not public, so reflection reaches it to build a request with
        // no camera device.
        Constructor<CaptureRequest.Builder> constructor = CaptureRequest.Builder.class.getDeclaredConstructor(
                CameraMetadataNative.class, boolean.class, int.class, String.class, Set.class);
        constructor.setAccessible(true);
        CaptureRequest.Builder builder = constructor.newInstance(new CameraMetadataNative(), false, -1, "0", null);
        VendorTagHelper.setRequestValue(builder, CaptureRequestVendorTags.SNAPSHOT_IMAGE_NAME, "IMG_1");
        assertEquals("IMG_1", VendorTagHelper.getRequestValue(builder.build(), CaptureRequestVendorTags.SNAPSHOT_IMAGE_NAME));

        // A result that cannot be read gives null and a log line, not an exception.
        assertNull(VendorTagHelper.getResultValue(null, CaptureResultVendorTags.IMAGE_NAME));
        assertTrue(ShadowLog.getLogsForTag("CAM_VendorTagHelper").stream()
                .anyMatch(l -> l.msg.equals("VTNF: xiaomi.snapshot.imageName")));
    }

    @Test
    public void aecFrameControlReadsEachExposureEntryFromItsSlot() {
        // Three 24-byte entries (a long, three floats and four more bytes), the gain at 48 + 72.
        ByteBuffer buffer = ByteBuffer.allocate(222).order(ByteOrder.nativeOrder());
        for (int i = 0; i < 3; i++) {
            buffer.position(i * 24);
            // Each entry writes 20 of its 24 bytes, leaving the last 4 zero; for i = 2 at offset
            // 48 the entry holds 3000, 3, 300 and -2.
            buffer.putLong(1000L * (i + 1)).putFloat(i + 1).putFloat(100 * (i + 1)).putFloat(-i);
        }
        buffer.putFloat(120, 1.5f);
        AECFrameControl control = AECFrameControl.unmarshal(buffer.array(), 24, 0);
        AECFrameControl.AECExposureData third = control.getAecExposureDatas()[2];
        assertEquals(3000L, third.getExposureTime());
        // Sensitivity is the second float of an entry, 100 * (i + 1), so 300 for the third.
        assertEquals(300f, third.getSensitivity(), 0f);
        assertEquals(1.5f, control.getCompenADRCGain(), 0f);
    }
}
