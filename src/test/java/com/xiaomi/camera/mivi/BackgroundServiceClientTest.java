/*
 * Robolectric tests of the background-service client and its data types, run against a fake
 * service from DeviceSetup. One test walks a full life: binding and callback registration, an
 * availability notice, an image notice turned into a request, the service's death with a capped
 * number of bind tries, and binding again to a restarted service. The others check that the
 * service's parcelables follow its size-led frames and that requests and results keep equals and
 * hashCode in step.
 */
package com.xiaomi.camera.mivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.ServiceManager;

import com.xiaomi.camera.mivi.qcom.bean.RequestData;
import com.xiaomi.camera.mivi.qcom.bean.ResultImageData;
import com.xiaomi.cameratools.calibration.CalibrationCheckActivity;
import com.xiaomi.cameratools.device.BgService;
import com.xiaomi.cameratools.device.DeviceSetup;

import org.junit.BeforeClass;
import org.junit.Test;
import vendor.xiaomi.hardware.aidlbgservice.CallbackData;
import vendor.xiaomi.hardware.aidlbgservice.CallbackInfo;
import vendor.xiaomi.hardware.aidlbgservice.IBGService;
import vendor.xiaomi.hardware.aidlbgservice.Image;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceClientTest {
    /** The feature table is read when the application is created, before any test method. */
    @BeforeClass
    public static void chooseFeatures() {
        DeviceSetup.useFeatures("xring");
    }

    /**
     * Polls for up to 10 seconds. Each round runs 50 ms of main-looper work and sleeps 10 ms, so
     * work on other threads also moves on.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static long logCount(String tag, String message) {
        // Counts this tag's log lines that contain the message, so a test can check how many times
        // an event happened.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(message)).count();
    }

    @Test
    public void clientBindsRegistersFollowsAvailabilityAndRebinds() throws Exception {
        DeviceSetup.install();
        // Setting up the activity binds the client; the callback is registered later, so the test
        // waits for it.
        Robolectric.buildActivity(CalibrationCheckActivity.class).setup();
        AidlBGServiceClient client = AidlBGServiceClient.getInstance();
        assertTrue(client.isConnected());
        waitFor(() -> DeviceSetup.bgService.getCallback() != null);
        assertNotNull(DeviceSetup.bgService.getCallback());
        // One bind passes on the id exactly once.
        assertEquals(1, logCount("CAM_ThumbnailClearExecutor", "setMiviBgServiceId: 1"));

        DeviceSetup.bgService.sendSnapshotAvailability(0);
        assertFalse(MIVICaptureManager.isSnapshotAvailable());

        // A capture's images announced by the service reach the image receiver as a request.
        CallbackData data = new CallbackData();
        data.metadata = "imageName|IMG_1";
        data.frameNumber = 7;
        Image image = image(64, 48);
        data.images = new Image[] {image, image};
        // The callback answers with the app's process id as text.
        assertEquals(String.valueOf(Process.myPid()), DeviceSetup.bgService.getCallback().notifyCallback(data));
        assertEquals(1, logCount("CAM_ImageReceiverExecutor", "submit: E > requestData = RequestData{mType=0"));

        // The service dies and stays away: the client gives up after 15 binds.
        DeviceSetup.bgService.stop();
        assertFalse(client.isConnected());
        assertTrue(MIVICaptureManager.isMIVIBinderDied());
        // After the death, snapshots count as available again, though the service last reported 0.
        assertTrue(MIVICaptureManager.isSnapshotAvailable());
        assertNull(IBGService.Stub.asInterface(ServiceManager.getService(BgService.NAME)));
        waitFor(() -> logCount("CAM_BGServiceClient", "binder failed") >= 15);
        // Ten more seconds of main-looper time must add no try past the 15th.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(15, logCount("CAM_BGServiceClient", "binder failed"));

        // Started again, the service is bound by the activity's next start and gets a new callback.
        BgService restarted = BgService.register();
        // Nothing binds on its own after the client gives up; the next activity start does.
        Robolectric.buildActivity(CalibrationCheckActivity.class).setup();
        assertTrue(client.isConnected());
        waitFor(() -> restarted.getCallback() != null);
        assertNotNull(restarted.getCallback());
        assertFalse(MIVICaptureManager.isMIVIBinderDied());
    }

    @Test
    public void parcelablesReadTheServiceFramesAndSkipFieldsTheyDoNotKnow() {
        // As the service writes them: a size counting itself, the fields, then one field a newer
        // service adds; the next value follows the frame.
        Parcel parcel = Parcel.obtain();
        // The Image frame has size 20: five ints (size, 64, 48, format, 99). The CallbackInfo
        // frame has size 16: four ints (size, 2, 1, 99). Then 7 follows.
        for (int value : new int[] {20, 64, 48, ImageFormat.YUV_420_888, 99, 16, 2, 1, 99, 7}) {
            parcel.writeInt(value);
        }
        parcel.setDataPosition(0);
        Image image = Image.CREATOR.createFromParcel(parcel);
        assertEquals(64, image.width);
        assertEquals(48, image.height);
        assertEquals(ImageFormat.YUV_420_888, image.format);
        CallbackInfo info = CallbackInfo.CREATOR.createFromParcel(parcel);
        assertEquals(2, info.callbackType);
        assertEquals(1, info.SnapshotInfo);
        // Reading 7 shows that each frame skipped its extra 99 and left the parcel at its end.
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }

    private static Image image(int width, int height) {
        Image image = new Image();
        image.width = width;
        image.height = height;
        image.format = ImageFormat.YUV_420_888;
        return image;
    }

    @Test
    public void requestsAndResultsHashAsTheyCompare() {
        // The same streams in another order, for another picture, are the same request.
        CallbackData first = new CallbackData();
        first.metadata = "imageName|IMG_1";
        first.images = new Image[] {image(64, 48), image(32, 24)};
        CallbackData second = new CallbackData();
        second.metadata = "imageName|IMG_2";
        second.images = new Image[] {image(32, 24), image(64, 48)};
        assertEquals(RequestData.opt(first), RequestData.opt(second));
        // Equal requests must also hash alike, or hash-based lookups would miss them.
        assertEquals(RequestData.opt(first).hashCode(), RequestData.opt(second).hashCode());

        // A request with no streams gives a result that is ready once its capture result is set.
        CallbackData none = new CallbackData();
        none.images = new Image[0];
        ResultImageData result = new ResultImageData(RequestData.opt(none));
        ResultImageData same = new ResultImageData(RequestData.opt(none));
        TotalCaptureResult captureResult = TotalCaptureResultBuilder.newBuilder().build();
        result.setCaptureResult(captureResult);
        same.setCaptureResult(captureResult);
        // With no streams, only the capture result is needed before the data counts as ready.
        assertTrue(result.isDataReady());
        // Results built from equal requests with the same capture result are equal and hash alike.
        assertEquals(result, same);
        assertEquals(result.hashCode(), same.hashCode());
    }
}
