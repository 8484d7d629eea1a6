/*
 * Looks up the current android.app.ActivityThread by reflection once, at construction, and keeps
 * it in a public field that stays null when any step of the lookup throws.
 */
package miuix.core.util;

import java.lang.reflect.Method;

public class ActivityThreadWrapper {

    public final Object activityThread;

    public ActivityThreadWrapper() {
        Object obj = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);

            obj = method.invoke(null);
        } catch (Exception e) {
            // Reflection failed; the field stays null.
        }
        activityThread = obj;
    }
}
