/*
 * Holds one shared static Point and SplitScreenMode, a source-retention annotation type that is
 * discarded at compile time.
 */
package miuix.core.util.screenutils;

import android.graphics.Point;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplitScreenModeHelper {

    private static final Point SCREEN_POINT = new Point();

    @Retention(RetentionPolicy.SOURCE)
    public @interface SplitScreenMode {
    }

}
