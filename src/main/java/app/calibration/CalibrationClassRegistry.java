/*
 * Gathers five calibration and camera classes into a shared static set, which is filled once when
 * this class is initialized.
 */
package app.calibration;

import androidx.annotation.Keep;

import com.xiaomi.cameratools.calibration.BaseVerifyHelper;
import com.xiaomi.cameratools.calibration.utils.CalibrationUtil;
import com.xiaomi.cameratools.camera.Camera2BasicFragment;
import com.xiaomi.cameratools.camera.MiCameraCharacteristics;
import com.xiaomi.cameratools.camera.Util;

import java.util.HashSet;
import java.util.Set;

@Keep
public class CalibrationClassRegistry {
    public static final Set<Class> classes = new HashSet();

    static {
        classes.add(MiCameraCharacteristics.class);
        classes.add(Util.class);
        classes.add(Camera2BasicFragment.class);
        classes.add(BaseVerifyHelper.class);
        classes.add(CalibrationUtil.class);
    }
}
