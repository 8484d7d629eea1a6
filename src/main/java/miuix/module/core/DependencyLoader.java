/*
 * Class loader that logs each requested class name, then throws NullPointerException instead of
 * returning a class.
 */
package miuix.module.core;

import android.util.Log;

class DependencyLoader extends ClassLoader {
    DependencyLoader() {
    }

    @Override // java.lang.ClassLoader
    public final Class<?> loadClass(String className, boolean resolve) {
        Log.d("DependencyLoader", "loading class: " + className);
        throw null;
    }
}
