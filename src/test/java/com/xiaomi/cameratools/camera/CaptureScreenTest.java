/*
 * Checks the capture screen that CalibrationCheckActivity opens with: its controls at start, the
 * permission request before the camera opens, the group switch, the front/back picker and
 * AutoFitTextureView's aspect-ratio measuring. Each test builds a new activity after
 * DeviceSetup.install, on the "qcom" feature table chosen before the application exists. The tests
 * drive the Camera2BasicFragment in R.id.container through its views and read or set its
 * package-visible fields directly.
 */
package com.xiaomi.cameratools.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.View.MeasureSpec;

import com.xiaomi.cameratools.R;
import com.xiaomi.cameratools.calibration.CalibrationCheckActivity;
import com.xiaomi.cameratools.device.DeviceSetup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {
    private CalibrationCheckActivity mActivity;
    private Camera2BasicFragment mFragment;

    /** The feature table is read when the application is created, before any test method. */
    @BeforeClass
    public static void chooseFeatures() {
        // "qcom" has no background capture feature, which screenOpensWithItsControls relies on
        // when it expects no callback.
        DeviceSetup.useFeatures("qcom");
    }

    @Before
    public void setUp() {
        DeviceSetup.install();
        mActivity = Robolectric.buildActivity(CalibrationCheckActivity.class).setup().get();
        // The activity starts with the capture screen in the container.
        mFragment = (Camera2BasicFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void screenOpensWithItsControls() {
        assertTrue(mActivity.findViewById(R.id.texture) instanceof AutoFitTextureView);
        assertTrue(mActivity.findViewById(R.id.tack_picture).isEnabled());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.tv_calibration_hint).getVisibility());
        // The group hint and the camera picker start hidden, though later tests still click them.
        assertEquals(View.GONE, mActivity.findViewById(R.id.tv_need_calibration_num_hint).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.camera_picker).getVisibility());
        // Without the background capture feature the client binds nothing.
        assertNull(DeviceSetup.bgService.getCallback());
    }

    /** The permission names are hidden (empty here), so the request refuses them and no camera opens. */
    @Test
    public void previewSurfaceOpensTheCameraBehindItsPermissions() {
        AutoFitTextureView texture = mActivity.findViewById(R.id.texture);
        // Calls the surface listener as the texture view does once its surface exists, here at 480
        // x 640.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640));
        assertTrue(refused.getMessage().startsWith("Permission request"));
        // The refusal comes before any camera is opened, so mCameraDevice stays null.
        assertNull(mFragment.mCameraDevice);
    }

    @Test
    public void groupSwitchWrapsAtTheNumberOfGroups() {
        // With two groups, each click steps the index from 0 to 1 and then wraps back to 0.
        mFragment.mPhysicalCount = 2;
        View groupSwitch = mActivity.findViewById(R.id.tv_need_calibration_num_hint);
        groupSwitch.performClick();
        assertEquals(1, mFragment.getCurrentCaliDataIndex());
        groupSwitch.performClick();
        assertEquals(0, mFragment.getCurrentCaliDataIndex());
    }

    @Test
    public void pickerTogglesFrontAndBack() {
        // The picker starts on the back camera, and each click flips mUseBackCamera.
        View picker = mActivity.findViewById(R.id.camera_picker);
        picker.performClick();
        assertFalse(mFragment.mUseBackCamera);
        picker.performClick();
        assertTrue(mFragment.mUseBackCamera);
    }

    @Test
    public void textureViewKeepsItsAspectRatio() {
        AutoFitTextureView texture = new AutoFitTextureView(mActivity);
        // Width to height is 3:4, so with the width fixed at 300 the height becomes 300 * 4 / 3 =
        // 400, within the 1000 limit.
        texture.setAspectRatio(3, 4);
        texture.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertArrayEquals(new int[] {300, 400}, new int[] {texture.getMeasuredWidth(), texture.getMeasuredHeight()});
        // When the 200 limit is below 400, the height is held at 200 and the width shrinks to 200
        // * 3 / 4 = 150.
        texture.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST));
        assertArrayEquals(new int[] {150, 200}, new int[] {texture.getMeasuredWidth(), texture.getMeasuredHeight()});
    }
}
