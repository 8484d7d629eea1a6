/*
 * Builds a table of camera characteristics keys: each entry pairs the Java class of a key's value
 * with a supplier of the key's name. When the class is initialized, the static block calls
 * registerTag once for each pair, 274 times in all, and registerTag wraps each pair in a
 * CharacteristicsTag. CharacteristicsTag is a VendorTag subclass that keeps both parts in final
 * fields. When create is later called on a tag, it asks getName for the name and hands that name
 * and the stored class to the CameraCharacteristics.Key constructor. It builds a new key on every
 * call.
 */
package com.android.camera2.vendortag;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfiguration;
import android.util.Size;
import android.util.SizeF;

import java.util.function.Supplier;

/**
 * Has no instance state or constructor of its own. The per-key work lives in the nested
 * CharacteristicsTag, and this class serves as the holder whose initialization runs the static
 * block.
 */
public class CameraCharacteristicsVendorTags {
    /**
     * The field is static final with a constant initializer, so the compiler inlines its value
     * into classes that read it. Reading it from elsewhere therefore does not initialize this
     * class or run the static block, and changing the value means recompiling those readers.
     */
    public static final int BASE_TAG = 0;

    // registers each vendor characteristics key with its value type
    static {
        // Each line pairs the value type the built key will carry with a supplier of the key's
        // name. The supplier is stored, not called, so a name is produced only when getName or
        // create runs on the tag. Keep the class and the supplier of a line together: moving
        // one without the other gives a key whose name and value type no longer belong together.
        registerTag(int[].class, new VendorKeyNamesA(0));
        // This VendorKeyNamesD entry with argument 21 sits ahead of that class's main run further
        // down. That run skips 21, and it also skips 9 and 20, which appear a few lines below.
        registerTag(Byte.class, new VendorKeyNamesD(21));
        // CapabilityKeySupplier with 16 and 27 comes first here. Its other arguments are split
        // between a long run just below and a short run that closes the block.
        registerTag(Boolean.class, new CapabilityKeySupplier(16));
        registerTag(Integer.class, new CapabilityKeySupplier(27));
        registerTag(Integer[].class, new VideoKeySupplier(8));
        registerTag(Integer.class, new VideoKeySupplier(19));
        // CameraCharacteristicsTagNames appears here with 0, 11 and 22. Its main run later in the
        // block supplies the other twenty-seven arguments and leaves these three out.
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(0));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(11));
        registerTag(Integer[].class, new CameraCharacteristicsTagNames(22));
        // CaptureRequestTagNames takes only four arguments. This is argument 3, and 0 to 2 follow
        // in a run of three further down.
        registerTag(Boolean.class, new CaptureRequestTagNames(3));
        registerTag(Boolean.class, new VendorKeyNamesA(11));
        registerTag(Integer.class, new VendorKeyNamesA(22));
        registerTag(Boolean.class, new VendorKeyNamesB(3));
        registerTag(Boolean.class, new VendorKeyNamesB(14));
        registerTag(Boolean.class, new VendorKeyNamesB(25));
        registerTag(Boolean.class, new VendorKeyNamesC(6));
        registerTag(int[].class, new VendorKeyNamesC(17));
        registerTag(int[].class, new VendorKeyNamesC(28));
        registerTag(Integer[].class, new VendorKeyNamesD(9));
        registerTag(Integer.class, new VendorKeyNamesD(20));
        // CharacteristicsKeySupplier with 2, 13 and 24, and then FeatureKeySupplier with 5, 16 and
        // 27, are registered early. Each class's main run below leaves out the three arguments
        // used here.
        registerTag(StreamConfiguration[].class, new CharacteristicsKeySupplier(2));
        registerTag(Float.class, new CharacteristicsKeySupplier(13));
        registerTag(Float.class, new CharacteristicsKeySupplier(24));
        registerTag(StreamConfiguration[].class, new FeatureKeySupplier(5));
        registerTag(StreamConfiguration[].class, new FeatureKeySupplier(16));
        registerTag(Rect.class, new FeatureKeySupplier(27));
        // This CapabilityKeySupplier run covers 8 and every argument from 13 to 29 except 16 and
        // 27. Those two are already registered near the top. The closing run covers 0 to 7 and 9
        // to 12.
        registerTag(StreamConfiguration[].class, new CapabilityKeySupplier(8));
        registerTag(Rect.class, new CapabilityKeySupplier(13));
        registerTag(SizeF.class, new CapabilityKeySupplier(14));
        registerTag(Boolean.class, new CapabilityKeySupplier(15));
        registerTag(int[].class, new CapabilityKeySupplier(17));
        registerTag(StreamConfiguration[].class, new CapabilityKeySupplier(18));
        registerTag(byte[].class, new CapabilityKeySupplier(19));
        registerTag(Byte.class, new CapabilityKeySupplier(20));
        registerTag(Byte.class, new CapabilityKeySupplier(21));
        registerTag(Integer.class, new CapabilityKeySupplier(22));
        registerTag(Integer.class, new CapabilityKeySupplier(23));
        registerTag(int[].class, new CapabilityKeySupplier(24));
        registerTag(Integer[].class, new CapabilityKeySupplier(25));
        registerTag(Byte.class, new CapabilityKeySupplier(26));
        registerTag(Byte.class, new CapabilityKeySupplier(28));
        registerTag(Byte.class, new CapabilityKeySupplier(29));
        // The VideoKeySupplier run takes 0 to 29 except 8 and 19, which are registered near the
        // top of the block.
        registerTag(Byte.class, new VideoKeySupplier(0));
        registerTag(Integer[].class, new VideoKeySupplier(1));
        registerTag(float[].class, new VideoKeySupplier(2));
        registerTag(Integer.class, new VideoKeySupplier(3));
        registerTag(Byte.class, new VideoKeySupplier(4));
        registerTag(Boolean.class, new VideoKeySupplier(5));
        registerTag(Integer.class, new VideoKeySupplier(6));
        registerTag(Byte.class, new VideoKeySupplier(7));
        registerTag(Byte.class, new VideoKeySupplier(9));
        registerTag(Integer[].class, new VideoKeySupplier(10));
        registerTag(Boolean.class, new VideoKeySupplier(11));
        registerTag(Integer.class, new VideoKeySupplier(12));
        registerTag(Byte.class, new VideoKeySupplier(13));
        registerTag(Byte.class, new VideoKeySupplier(14));
        registerTag(float[].class, new VideoKeySupplier(15));
        registerTag(Integer[].class, new VideoKeySupplier(16));
        registerTag(int[].class, new VideoKeySupplier(17));
        registerTag(String.class, new VideoKeySupplier(18));
        registerTag(Integer.class, new VideoKeySupplier(20));
        registerTag(int[].class, new VideoKeySupplier(21));
        registerTag(int[].class, new VideoKeySupplier(22));
        registerTag(int[].class, new VideoKeySupplier(23));
        registerTag(Integer.class, new VideoKeySupplier(24));
        registerTag(Integer.class, new VideoKeySupplier(25));
        registerTag(Integer.class, new VideoKeySupplier(26));
        registerTag(Integer.class, new VideoKeySupplier(27));
        registerTag(Integer.class, new VideoKeySupplier(28));
        registerTag(int[].class, new VideoKeySupplier(29));
        registerTag(int[].class, new CameraCharacteristicsTagNames(1));
        registerTag(Float.class, new CameraCharacteristicsTagNames(2));
        registerTag(Byte.class, new CameraCharacteristicsTagNames(3));
        registerTag(Byte.class, new CameraCharacteristicsTagNames(4));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(5));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(6));
        registerTag(int[].class, new CameraCharacteristicsTagNames(7));
        // Unlike the Byte.class lines around it, this one passes the primitive class. The key is
        // then built with byte.class as its type, which is a different Class object from
        // Byte.class, so the two kinds of key do not share a declared type.
        registerTag(byte.class, new CameraCharacteristicsTagNames(8));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(9));
        registerTag(Byte.class, new CameraCharacteristicsTagNames(10));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(12));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(13));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(14));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(15));
        registerTag(Byte.class, new CameraCharacteristicsTagNames(16));
        registerTag(StreamConfiguration[].class, new CameraCharacteristicsTagNames(17));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(18));
        registerTag(Byte.class, new CameraCharacteristicsTagNames(19));
        registerTag(int[].class, new CameraCharacteristicsTagNames(20));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(21));
        registerTag(Byte.class, new CameraCharacteristicsTagNames(23));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(24));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(25));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(26));
        registerTag(Boolean.class, new CameraCharacteristicsTagNames(27));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(28));
        registerTag(Integer.class, new CameraCharacteristicsTagNames(29));
        // These three lines complete CaptureRequestTagNames with arguments 0, 1 and 2.
        registerTag(Byte.class, new CaptureRequestTagNames(0));
        registerTag(Byte.class, new CaptureRequestTagNames(1));
        registerTag(int[].class, new CaptureRequestTagNames(2));
        registerTag(Byte.class, new VendorKeyNamesA(1));
        registerTag(Float.class, new VendorKeyNamesA(2));
        registerTag(byte[].class, new VendorKeyNamesA(3));
        registerTag(Size[].class, new VendorKeyNamesA(4));
        registerTag(Size[].class, new VendorKeyNamesA(5));
        registerTag(Integer[].class, new VendorKeyNamesA(6));
        registerTag(Integer.class, new VendorKeyNamesA(7));
        registerTag(Integer[].class, new VendorKeyNamesA(8));
        registerTag(int[].class, new VendorKeyNamesA(9));
        registerTag(Boolean.class, new VendorKeyNamesA(10));
        registerTag(Boolean.class, new VendorKeyNamesA(12));
        registerTag(Boolean.class, new VendorKeyNamesA(13));
        registerTag(Boolean.class, new VendorKeyNamesA(14));
        registerTag(Boolean.class, new VendorKeyNamesA(15));
        registerTag(Boolean.class, new VendorKeyNamesA(16));
        registerTag(Boolean.class, new VendorKeyNamesA(17));
        // This line passes the primitive int.class where nearby lines pass Integer.class. The
        // class is passed to the key unchanged, so this key's declared type is the primitive one.
        registerTag(int.class, new VendorKeyNamesA(18));
        registerTag(Integer.class, new VendorKeyNamesA(19));
        registerTag(Boolean.class, new VendorKeyNamesA(20));
        registerTag(Boolean.class, new VendorKeyNamesA(21));
        registerTag(Byte.class, new VendorKeyNamesA(23));
        registerTag(int[].class, new VendorKeyNamesA(24));
        registerTag(int[].class, new VendorKeyNamesA(25));
        registerTag(Integer.class, new VendorKeyNamesA(26));
        registerTag(Integer.class, new VendorKeyNamesA(27));
        registerTag(Float.class, new VendorKeyNamesA(28));
        registerTag(byte[].class, new VendorKeyNamesA(29));
        registerTag(Integer.class, new VendorKeyNamesB(0));
        registerTag(byte[].class, new VendorKeyNamesB(1));
        registerTag(int[].class, new VendorKeyNamesB(2));
        registerTag(int[].class, new VendorKeyNamesB(4));
        registerTag(int[].class, new VendorKeyNamesB(5));
        registerTag(Integer.class, new VendorKeyNamesB(6));
        registerTag(Integer.class, new VendorKeyNamesB(7));
        registerTag(int[].class, new VendorKeyNamesB(8));
        registerTag(int[].class, new VendorKeyNamesB(9));
        registerTag(int[].class, new VendorKeyNamesB(10));
        registerTag(Integer.class, new VendorKeyNamesB(11));
        registerTag(int[].class, new VendorKeyNamesB(12));
        registerTag(int[].class, new VendorKeyNamesB(13));
        registerTag(int[].class, new VendorKeyNamesB(15));
        registerTag(int[].class, new VendorKeyNamesB(16));
        registerTag(int[].class, new VendorKeyNamesB(17));
        registerTag(int[].class, new VendorKeyNamesB(18));
        registerTag(int[].class, new VendorKeyNamesB(19));
        registerTag(Integer.class, new VendorKeyNamesB(20));
        // This line and the VendorKeyNamesC line with argument 2 are the only ones here whose
        // value type is built on long: one an array of the primitive, the other the boxed Long.
        registerTag(long[].class, new VendorKeyNamesB(21));
        registerTag(int[].class, new VendorKeyNamesB(22));
        registerTag(Integer.class, new VendorKeyNamesB(23));
        registerTag(Byte.class, new VendorKeyNamesB(24));
        registerTag(Integer.class, new VendorKeyNamesB(26));
        registerTag(float[].class, new VendorKeyNamesB(27));
        registerTag(Integer.class, new VendorKeyNamesB(28));
        registerTag(Boolean.class, new VendorKeyNamesB(29));
        registerTag(Integer.class, new VendorKeyNamesC(0));
        registerTag(Integer.class, new VendorKeyNamesC(1));
        registerTag(Long.class, new VendorKeyNamesC(2));
        registerTag(Integer.class, new VendorKeyNamesC(3));
        registerTag(Integer.class, new VendorKeyNamesC(4));
        registerTag(Float.class, new VendorKeyNamesC(5));
        registerTag(byte[].class, new VendorKeyNamesC(7));
        registerTag(int[].class, new VendorKeyNamesC(8));
        registerTag(byte[].class, new VendorKeyNamesC(9));
        registerTag(Integer[].class, new VendorKeyNamesC(10));
        registerTag(Integer[].class, new VendorKeyNamesC(11));
        registerTag(Byte.class, new VendorKeyNamesC(12));
        registerTag(Byte.class, new VendorKeyNamesC(13));
        registerTag(Integer.class, new VendorKeyNamesC(14));
        registerTag(Boolean.class, new VendorKeyNamesC(15));
        registerTag(Boolean.class, new VendorKeyNamesC(16));
        registerTag(Boolean.class, new VendorKeyNamesC(18));
        registerTag(Integer[].class, new VendorKeyNamesC(19));
        registerTag(Integer[].class, new VendorKeyNamesC(20));
        registerTag(Integer[].class, new VendorKeyNamesC(21));
        registerTag(Integer[].class, new VendorKeyNamesC(22));
        registerTag(Integer[].class, new VendorKeyNamesC(23));
        registerTag(Integer.class, new VendorKeyNamesC(24));
        registerTag(Integer.class, new VendorKeyNamesC(25));
        registerTag(Integer.class, new VendorKeyNamesC(26));
        registerTag(Boolean.class, new VendorKeyNamesC(27));
        registerTag(Byte.class, new VendorKeyNamesC(29));
        registerTag(Byte.class, new VendorKeyNamesD(0));
        registerTag(byte[].class, new VendorKeyNamesD(1));
        registerTag(Integer.class, new VendorKeyNamesD(2));
        registerTag(Integer.class, new VendorKeyNamesD(3));
        registerTag(Integer.class, new VendorKeyNamesD(4));
        registerTag(Integer.class, new VendorKeyNamesD(5));
        registerTag(Integer.class, new VendorKeyNamesD(6));
        registerTag(Integer.class, new VendorKeyNamesD(7));
        registerTag(Integer.class, new VendorKeyNamesD(8));
        registerTag(Integer.class, new VendorKeyNamesD(10));
        // This is another primitive byte.class entry. In the same run, the arguments 23 and 28
        // also use byte.class, while the others use Byte.class or arrays.
        registerTag(byte.class, new VendorKeyNamesD(11));
        registerTag(float[].class, new VendorKeyNamesD(12));
        registerTag(Boolean.class, new VendorKeyNamesD(13));
        registerTag(Boolean.class, new VendorKeyNamesD(14));
        registerTag(Boolean.class, new VendorKeyNamesD(15));
        registerTag(byte[].class, new VendorKeyNamesD(16));
        registerTag(Integer.class, new VendorKeyNamesD(17));
        registerTag(byte[].class, new VendorKeyNamesD(18));
        registerTag(int[].class, new VendorKeyNamesD(19));
        registerTag(Float.class, new VendorKeyNamesD(22));
        registerTag(byte.class, new VendorKeyNamesD(23));
        registerTag(Integer.class, new VendorKeyNamesD(24));
        registerTag(Integer.class, new VendorKeyNamesD(25));
        registerTag(Boolean.class, new VendorKeyNamesD(26));
        registerTag(Boolean.class, new VendorKeyNamesD(27));
        registerTag(byte.class, new VendorKeyNamesD(28));
        registerTag(Boolean.class, new VendorKeyNamesD(29));
        // The CharacteristicsKeySupplier run covers 0 to 29 except 2, 13 and 24, which are
        // registered earlier.
        registerTag(Integer[].class, new CharacteristicsKeySupplier(0));
        registerTag(Boolean.class, new CharacteristicsKeySupplier(1));
        registerTag(Integer.class, new CharacteristicsKeySupplier(3));
        registerTag(Boolean.class, new CharacteristicsKeySupplier(4));
        registerTag(int[].class, new CharacteristicsKeySupplier(5));
        registerTag(Boolean.class, new CharacteristicsKeySupplier(6));
        registerTag(Integer.class, new CharacteristicsKeySupplier(7));
        registerTag(int[].class, new CharacteristicsKeySupplier(8));
        registerTag(Byte.class, new CharacteristicsKeySupplier(9));
        registerTag(byte[].class, new CharacteristicsKeySupplier(10));
        registerTag(Integer.class, new CharacteristicsKeySupplier(11));
        registerTag(Boolean.class, new CharacteristicsKeySupplier(12));
        registerTag(Integer.class, new CharacteristicsKeySupplier(14));
        registerTag(Integer.class, new CharacteristicsKeySupplier(15));
        registerTag(Integer.class, new CharacteristicsKeySupplier(16));
        registerTag(Integer.class, new CharacteristicsKeySupplier(17));
        registerTag(float[].class, new CharacteristicsKeySupplier(18));
        registerTag(float[].class, new CharacteristicsKeySupplier(19));
        registerTag(byte[].class, new CharacteristicsKeySupplier(20));
        registerTag(byte[].class, new CharacteristicsKeySupplier(21));
        registerTag(Integer.class, new CharacteristicsKeySupplier(22));
        registerTag(Boolean.class, new CharacteristicsKeySupplier(23));
        registerTag(int[].class, new CharacteristicsKeySupplier(25));
        registerTag(Integer.class, new CharacteristicsKeySupplier(26));
        registerTag(Float.class, new CharacteristicsKeySupplier(27));
        registerTag(Float.class, new CharacteristicsKeySupplier(28));
        registerTag(float[].class, new CharacteristicsKeySupplier(29));
        // The FeatureKeySupplier run covers 0 to 29 except 5, 16 and 27, which are registered
        // earlier.
        registerTag(Integer.class, new FeatureKeySupplier(0));
        registerTag(Float[].class, new FeatureKeySupplier(1));
        registerTag(Integer.class, new FeatureKeySupplier(2));
        registerTag(Float.class, new FeatureKeySupplier(3));
        registerTag(Integer.class, new FeatureKeySupplier(4));
        registerTag(Integer.class, new FeatureKeySupplier(6));
        registerTag(Integer.class, new FeatureKeySupplier(7));
        registerTag(Integer[].class, new FeatureKeySupplier(8));
        registerTag(Boolean.class, new FeatureKeySupplier(9));
        registerTag(Boolean.class, new FeatureKeySupplier(10));
        registerTag(Boolean.class, new FeatureKeySupplier(11));
        registerTag(Byte.class, new FeatureKeySupplier(12));
        registerTag(int[].class, new FeatureKeySupplier(13));
        registerTag(Integer.class, new FeatureKeySupplier(14));
        registerTag(float[].class, new FeatureKeySupplier(15));
        registerTag(Integer.class, new FeatureKeySupplier(17));
        registerTag(Integer.class, new FeatureKeySupplier(18));
        registerTag(String.class, new FeatureKeySupplier(19));
        registerTag(Integer.class, new FeatureKeySupplier(20));
        registerTag(Integer.class, new FeatureKeySupplier(21));
        registerTag(Integer.class, new FeatureKeySupplier(22));
        registerTag(Integer.class, new FeatureKeySupplier(23));
        registerTag(Float[].class, new FeatureKeySupplier(24));
        registerTag(Integer.class, new FeatureKeySupplier(25));
        registerTag(Integer.class, new FeatureKeySupplier(26));
        registerTag(Boolean.class, new FeatureKeySupplier(28));
        registerTag(Integer.class, new FeatureKeySupplier(29));
        // The closing run completes CapabilityKeySupplier with 0 to 7 and 9 to 12. After its last
        // line the static block finishes and the class counts as initialized.
        registerTag(Integer[].class, new CapabilityKeySupplier(0));
        registerTag(Integer.class, new CapabilityKeySupplier(1));
        registerTag(Integer.class, new CapabilityKeySupplier(2));
        registerTag(Integer[].class, new CapabilityKeySupplier(3));
        registerTag(Boolean.class, new CapabilityKeySupplier(4));
        registerTag(byte[].class, new CapabilityKeySupplier(5));
        registerTag(Byte.class, new CapabilityKeySupplier(6));
        registerTag(byte[].class, new CapabilityKeySupplier(7));
        registerTag(Float.class, new CapabilityKeySupplier(9));
        registerTag(Float.class, new CapabilityKeySupplier(10));
        registerTag(Integer.class, new CapabilityKeySupplier(11));
        registerTag(Integer[].class, new CapabilityKeySupplier(12));
    }

    /**
     * Builds a CharacteristicsTag from the pair and returns nothing, so the caller gets no handle
     * on the tag. Since the method is public and static, a call from another class first triggers
     * this class's initialization. That runs the whole table before the caller's own pair is
     * built. Neither argument is checked here. A null supplier is stored as given and fails only
     * later, with NullPointerException, when getName runs.
     */
    public static void registerTag(Class keyType, Supplier nameSupplier) {
        new CharacteristicsTag(keyType, nameSupplier);
    }

    /**
     * Both the class and its two overriding methods are final, so the way a tag turns its pair
     * into a key cannot be changed by a subclass. The class has package access, so only this
     * package can name it directly.
     */
    static final class CharacteristicsTag extends VendorTag {
        /**
         * This is the class given at registration, passed unchanged as the key's type when create
         * runs. Primitive classes such as byte.class stay primitive and are not boxed. The field
         * is raw, so the compiler cannot tie it to the type the supplier's name describes.
         */
        public final Class keyType;
        /**
         * The supplier is asked again on each getName call. A supplier that returned different
         * strings on different calls would give keys with different names from the same tag.
         */
        public final Supplier tagNameSupplier;

        /**
         * Only assigns the two fields. The implicit super call runs first, so VendorTag needs an
         * accessible no-argument constructor for this to compile.
         */
        public CharacteristicsTag(Class keyType, Supplier nameSupplier) {
            this.keyType = keyType;
            this.tagNameSupplier = nameSupplier;
        }

        /**
         * The return type is Object, so callers that want a CameraCharacteristics.Key must cast
         * the result. For a tag registered with Float.class whose supplier returns a name n, this
         * returns new CameraCharacteristics.Key(n, Float.class). A second call calls the supplier
         * again and returns a separate Key instance with the same name and type.
         */
        @Override
        public final Object create() {
            // getName runs before the constructor. Any failure from the supplier or the cast
            // therefore surfaces here before a Key is built, and no partial key is returned.
            return new CameraCharacteristics.Key(getName(), this.keyType);
        }

        /**
         * Nothing is cached, so each call pays the supplier's full cost again, including the call
         * made inside create. The raw Supplier type is why the cast below is needed to get a
         * String.
         */
        @Override
        public final String getName() {
            // The supplier must yield a String. Anything else throws ClassCastException here, and
            // so also in create.
            return (String) this.tagNameSupplier.get();
        }
    }
}
