/*
 * Declares vendor capture request tags and builds their CaptureRequest.Key objects by reflection.
 * Each RequestTag pairs a value type with a name supplier. create looks up the Key(String, Class)
 * constructor on first use, caches it in a static field shared by every tag, and invokes it with
 * the tag's name and type.
 */
package com.xiaomi.cameratools.camera;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.android.camera2.vendortag.SceneAndExifTagNameSupplier;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Supplier;

@SuppressWarnings("unchecked")
public class CaptureRequestVendorTags {
    /**
     * The cache is shared by all RequestTags. Sharing works because every tag needs the same
     * constructor signature, whatever its value type.
     */
    public static Constructor<CaptureRequest.Key> keyConstructor;

    public static final VendorTag<CaptureRequest.Key<Integer>> BOKEH_ROLE =
            (VendorTag<CaptureRequest.Key<Integer>>) (VendorTag) new RequestTag(
                    Integer.class, new SceneAndExifTagNameSupplier(27));

    public static final VendorTag<CaptureRequest.Key<Integer>> MULTI_CAM_FEATURE_MODE =
            (VendorTag<CaptureRequest.Key<Integer>>) (VendorTag) new RequestTag(
                    Integer.class, new SceneAndExifTagNameSupplier(28));

    public static final VendorTag<CaptureRequest.Key<byte[]>> BOKEH_CONFIG_STREAM =
            (VendorTag<CaptureRequest.Key<byte[]>>) (VendorTag) new RequestTag(
                    byte[].class, new SceneAndExifTagNameSupplier(29));

    public static final VendorTag<CaptureRequest.Key<byte[]>> BOKEH_CONFIG_REQUEST =
            (VendorTag<CaptureRequest.Key<byte[]>>) (VendorTag) new RequestTag(
                    byte[].class, new CaptureRequestNameSupplier(0));

    static {
        new RequestTag(String.class, new CaptureRequestNameSupplier(1));
    }

    static final class RequestTag extends VendorTag {
        public final Class type;
        public final Supplier nameSupplier;

        public RequestTag(final Class type, final Supplier nameSupplier) {
            this.type = type;
            this.nameSupplier = nameSupplier;
        }

        @Override
        public final Object create() {
            final String name = this.getName();

            try {
                if (CaptureRequestVendorTags.keyConstructor == null) {
                    // this.type.getClass() is Class.class, so the lookup matches a (String, Class)
                    // constructor.
                    Constructor<CaptureRequest.Key> keyConstructor = CaptureRequest.Key.class.getConstructor(String.class, this.type.getClass());
                    CaptureRequestVendorTags.keyConstructor = keyConstructor;
                    keyConstructor.setAccessible(true);
                }
                return CaptureRequestVendorTags.keyConstructor.newInstance(name, this.type);
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                Log.d("CaptureRequestVendorTags", "Cannot find/call Key constructor: " + e.getMessage());
                // Reflection failures are logged and yield null, so callers must handle a missing
                // key.
                return null;
            }
        }

        @Override
        public final String getName() {
            return (String)this.nameSupplier.get();
        }
    }
}
