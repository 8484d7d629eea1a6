/*
 * Defines the vendor tags read from camera2 capture results, built the same way as the request
 * tags. A static initialiser makes ResultTag objects from a value class and a name supplier,
 * stores four of them in public static final fields and drops the rest. A ResultTag keeps its
 * Class and Supplier. Its create method calls getName, which calls the supplier's get and casts
 * the result to String, and then passes that name and the class to the CaptureResult.Key
 * constructor. Tags are made either through registerTag, which returns nothing, or by calling the
 * ResultTag constructor directly; only direct calls whose result is assigned feed a field.
 */
package com.android.camera2.vendortag;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import java.util.function.Supplier;

/**
 * Unlike createTag on the request side, registerTag returns nothing. For that reason the four
 * fields are filled by calling the ResultTag constructor directly and casting its result.
 */
public class CaptureResultVendorTags {

    /**
     * This HEIC_ENABLE is a separate object from CaptureRequestVendorTags.HEIC_ENABLE. It is built
     * from CaptureKeyNameSupplier(20), while the request tag uses SessionTagNameSupplier(4). Both
     * pass Boolean.TYPE, the primitive boolean class.
     */
    public static final VendorTag<CaptureResult.Key<Boolean>> HEIC_ENABLE;
    public static final VendorTag<CaptureResult.Key<Size>> SNAP_SHOT_OUTPUT_SIZE;
    public static final VendorTag<CaptureResult.Key<String>> IMAGE_NAME;
    public static final VendorTag<CaptureResult.Key<String>> MIVI2_EXIF;

    static {
        // Calling the constructor directly and dropping the result has the same effect as a
        // registerTag call, because registerTag does nothing beyond this same construction.
        new ResultTag(Float.class, new BeautySuperNightTagSupplier(18));
        registerTag(String.class, new LensKeyNameSupplier(27));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(0));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(11));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(22));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(3));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(14));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(25));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(29));
        registerTag(Integer.class, new CaptureResultTagSupplier(10));
        registerTag(Integer.class, new CaptureResultTagSupplier(21));
        registerTag(Boolean.class, new CaptureKeyNameSupplier(2));
        registerTag(Integer.class, new CaptureKeyNameSupplier(13));
        registerTag(Integer.class, new CaptureKeyNameSupplier(24));
        registerTag(Integer.class, new LensKeyNameSupplier(5));
        registerTag(Integer.class, new LensKeyNameSupplier(16));
        registerTag(Integer.class, new LensKeyNameSupplier(25));
        registerTag(Integer.class, new LensKeyNameSupplier(26));
        registerTag(Boolean.class, new LensKeyNameSupplier(28));
        registerTag(Boolean.class, new LensKeyNameSupplier(29));
        registerTag(int[].class, new HdrBeautyTagNameSupplier(1));
        registerTag(int[].class, new HdrBeautyTagNameSupplier(2));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(3));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(4));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(5));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(6));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(7));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(8));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(9));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(10));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(12));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(13));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(14));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(15));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(16));
        registerTag(Boolean.class, new HdrBeautyTagNameSupplier(17));
        registerTag(Rect.class, new HdrBeautyTagNameSupplier(18));
        registerTag(Boolean.class, new HdrBeautyTagNameSupplier(19));
        registerTag(Boolean.class, new HdrBeautyTagNameSupplier(20));
        registerTag(Boolean.class, new HdrBeautyTagNameSupplier(21));
        registerTag(Boolean.class, new HdrBeautyTagNameSupplier(23));
        registerTag(Boolean.class, new HdrBeautyTagNameSupplier(24));
        registerTag(Byte.class, new HdrBeautyTagNameSupplier(25));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(26));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(27));
        registerTag(byte[].class, new HdrBeautyTagNameSupplier(28));
        registerTag(Integer.class, new HdrBeautyTagNameSupplier(29));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(0));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(1));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(2));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(4));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(5));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(6));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(7));
        registerTag(Boolean.class, new SceneAndExifTagNameSupplier(8));
        // byte.class is the primitive Class, while the SceneAndExifTagNameSupplier(13) call passes
        // the boxed Byte.class. The two tags therefore carry different value types, even though
        // both hold a single byte.
        registerTag(byte.class, new SceneAndExifTagNameSupplier(9));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(10));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(11));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(12));
        registerTag(Byte.class, new SceneAndExifTagNameSupplier(13));
        registerTag(byte[].class, new SceneAndExifTagNameSupplier(15));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(16));
        registerTag(String.class, new SceneAndExifTagNameSupplier(17));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(18));
        // These five direct constructor calls behave exactly like registerTag calls, since the
        // result is not kept in either case.
        new ResultTag(Integer.class, new SceneAndExifTagNameSupplier(19));
        new ResultTag(Integer.class, new SceneAndExifTagNameSupplier(20));
        new ResultTag(Integer.class, new SceneAndExifTagNameSupplier(21));
        new ResultTag(Float.class, new SceneAndExifTagNameSupplier(22));
        new ResultTag(Integer.class, new SceneAndExifTagNameSupplier(23));
        registerTag(Integer.class, new SceneAndExifTagNameSupplier(24));
        // BeautySuperNightTagSupplier is used in this class only with indices 18 to 29, spread
        // across this run and the lines around it. The request class uses the same supplier class
        // with indices 0 to 17.
        registerTag(Integer.class, new BeautySuperNightTagSupplier(19));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(20));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(21));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(22));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(23));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(24));
        registerTag(Integer.class, new BeautySuperNightTagSupplier(25));
        // This line builds a CaptureResult.Key directly from a string literal and primitive
        // int.class, without going through a supplier. It then discards the Key, and no VendorTag
        // wraps it.
        new CaptureResult.Key("xiaomi.algoup.iso_value", Integer.TYPE);
        new ResultTag(Integer.class, new BeautySuperNightTagSupplier(26));
        registerTag(byte[].class, new BeautySuperNightTagSupplier(27));
        registerTag(int[].class, new BeautySuperNightTagSupplier(28));
        registerTag(Byte.class, new CaptureResultTagSupplier(0));
        registerTag(Byte.class, new CaptureResultTagSupplier(1));
        registerTag(byte[].class, new CaptureResultTagSupplier(2));
        registerTag(byte[].class, new CaptureResultTagSupplier(3));
        registerTag(Boolean.class, new CaptureResultTagSupplier(4));
        registerTag(Boolean.class, new CaptureResultTagSupplier(5));
        registerTag(Rect[].class, new CaptureResultTagSupplier(6));
        registerTag(Byte.class, new CaptureResultTagSupplier(7));
        registerTag(Byte.class, new CaptureResultTagSupplier(8));
        registerTag(Long.class, new CaptureResultTagSupplier(9));
        registerTag(Long.class, new CaptureResultTagSupplier(11));
        registerTag(Integer.class, new CaptureResultTagSupplier(12));
        registerTag(Integer.class, new CaptureResultTagSupplier(13));
        registerTag(byte[].class, new CaptureResultTagSupplier(14));
        registerTag(byte[].class, new CaptureResultTagSupplier(15));
        registerTag(Integer.class, new CaptureResultTagSupplier(16));
        registerTag(byte[].class, new CaptureResultTagSupplier(17));
        registerTag(Integer.class, new CaptureResultTagSupplier(18));
        registerTag(Integer.class, new CaptureResultTagSupplier(19));
        registerTag(Integer.class, new CaptureResultTagSupplier(20));
        registerTag(Integer.class, new CaptureResultTagSupplier(22));
        registerTag(Float.class, new CaptureResultTagSupplier(23));
        registerTag(Integer.class, new CaptureResultTagSupplier(24));
        registerTag(byte[].class, new CaptureResultTagSupplier(25));
        registerTag(Byte.class, new CaptureResultTagSupplier(26));
        registerTag(Integer.class, new CaptureResultTagSupplier(27));
        registerTag(byte[].class, new CaptureResultTagSupplier(28));
        registerTag(Integer.class, new CaptureResultTagSupplier(29));
        registerTag(int[].class, new CaptureKeyNameSupplier(0));
        registerTag(int[].class, new CaptureKeyNameSupplier(1));
        registerTag(Integer.class, new CaptureKeyNameSupplier(3));
        registerTag(Size.class, new CaptureKeyNameSupplier(4));
        registerTag(Integer.class, new CaptureKeyNameSupplier(5));
        registerTag(Integer.class, new CaptureKeyNameSupplier(6));
        registerTag(Integer.class, new CaptureKeyNameSupplier(7));
        registerTag(Integer.class, new CaptureKeyNameSupplier(8));
        registerTag(Integer.class, new CaptureKeyNameSupplier(9));
        registerTag(Long.class, new CaptureKeyNameSupplier(10));
        registerTag(Integer.class, new CaptureKeyNameSupplier(11));
        registerTag(int[].class, new CaptureKeyNameSupplier(12));
        registerTag(int[].class, new CaptureKeyNameSupplier(14));
        registerTag(Integer.class, new CaptureKeyNameSupplier(15));
        registerTag(Float.class, new CaptureKeyNameSupplier(16));
        registerTag(byte[].class, new CaptureKeyNameSupplier(17));
        registerTag(byte[].class, new CaptureKeyNameSupplier(18));
        registerTag(byte[].class, new CaptureKeyNameSupplier(19));
        // ResultTag extends VendorTag with a raw CaptureResult.Key, so the result is first cast to
        // raw VendorTag and then to the field's typed form. The cast is unchecked and does not
        // compare Boolean.TYPE with the Boolean declared in the field. The same double cast is
        // used on the next three fields.
        HEIC_ENABLE = (VendorTag<CaptureResult.Key<Boolean>>) (VendorTag) new ResultTag(Boolean.TYPE, new CaptureKeyNameSupplier(20));
        // SNAP_SHOT_OUTPUT_SIZE uses CaptureKeyNameSupplier index 21. It sits between HEIC_ENABLE
        // at 20 and IMAGE_NAME at 22, and the registerTag calls on either side of these four skip
        // indices 20 to 23.
        SNAP_SHOT_OUTPUT_SIZE = (VendorTag<CaptureResult.Key<Size>>) (VendorTag) new ResultTag(Size.class, new CaptureKeyNameSupplier(21));
        // IMAGE_NAME and MIVI2_EXIF use indices 22 and 23 of the same supplier class. Both carry
        // String.class.
        IMAGE_NAME = (VendorTag<CaptureResult.Key<String>>) (VendorTag) new ResultTag(String.class, new CaptureKeyNameSupplier(22));
        MIVI2_EXIF = (VendorTag<CaptureResult.Key<String>>) (VendorTag) new ResultTag(String.class, new CaptureKeyNameSupplier(23));
        registerTag(byte[].class, new CaptureKeyNameSupplier(25));
        registerTag(Integer.class, new CaptureKeyNameSupplier(26));
        registerTag(Rect.class, new CaptureKeyNameSupplier(27));
        registerTag(Rect.class, new CaptureKeyNameSupplier(28));
        registerTag(Rect.class, new CaptureKeyNameSupplier(29));
        registerTag(Byte.class, new LensKeyNameSupplier(0));
        registerTag(Byte.class, new LensKeyNameSupplier(1));
        registerTag(Byte.class, new LensKeyNameSupplier(2));
        registerTag(Byte.class, new LensKeyNameSupplier(3));
        registerTag(byte[].class, new LensKeyNameSupplier(4));
        registerTag(Integer.class, new LensKeyNameSupplier(6));
        registerTag(Byte.class, new LensKeyNameSupplier(7));
        registerTag(Integer.class, new LensKeyNameSupplier(8));
        registerTag(Integer.class, new LensKeyNameSupplier(9));
        registerTag(Integer.class, new LensKeyNameSupplier(10));
        registerTag(Integer.class, new LensKeyNameSupplier(11));
        registerTag(Integer.class, new LensKeyNameSupplier(12));
        registerTag(Integer.class, new LensKeyNameSupplier(13));
        registerTag(Integer.class, new LensKeyNameSupplier(14));
        registerTag(byte[].class, new LensKeyNameSupplier(15));
        registerTag(Integer.class, new LensKeyNameSupplier(17));
        // This is another direct constructor call whose result is dropped, so it has the same
        // effect as the registerTag calls around it.
        new ResultTag(Integer.class, new LensKeyNameSupplier(18));
        registerTag(Integer.class, new LensKeyNameSupplier(19));
        registerTag(byte[].class, new LensKeyNameSupplier(20));
        registerTag(byte[].class, new LensKeyNameSupplier(21));
        registerTag(int[].class, new LensKeyNameSupplier(22));
        registerTag(Byte.class, new LensKeyNameSupplier(23));
        registerTag(byte[].class, new LensKeyNameSupplier(24));
    }

    /**
     * This returns nothing and stores nothing. A tag built through here can never have getKey
     * called on it.
     */
    public static void registerTag(Class keyType, Supplier nameSupplier) {
        // The supplier the caller passed in is stored only in this new tag. It is released
        // together with the tag once the statement ends.
        new ResultTag(keyType, nameSupplier);
    }

    /**
     * The class mirrors RequestTag but builds a CaptureResult.Key. Both overrides are final, so
     * the name always comes from the stored supplier and the value type from the stored Class.
     */
    static final class ResultTag extends VendorTag<CaptureResult.Key> {
        public final Class keyType;
        public final Supplier nameSupplier;

        public ResultTag(Class keyType, Supplier nameSupplier) {
            this.keyType = keyType;
            this.nameSupplier = nameSupplier;
        }

        /**
         * For example, IMAGE_NAME.create() calls get on its CaptureKeyNameSupplier(22), casts the
         * result to String, and builds a CaptureResult.Key with String.class. Calling create twice
         * runs the supplier twice and gives two Key objects.
         */
        @Override // com.android.camera2.vendortag.VendorTag
        public final CaptureResult.Key create() {
            // This builds a fresh Key on every call. Callers wanting the one cached instance
            // go through getKey.
            return new CaptureResult.Key(getName(), this.keyType);
        }

        /**
         * A supplier that returns a non-String object causes a ClassCastException here, while a
         * null return is passed through as null. A null supplier stored at construction causes a
         * NullPointerException on the get call.
         */
        @Override // com.android.camera2.vendortag.VendorTag
        public final String getName() {
            return (String) this.nameSupplier.get();
        }
    }
}
