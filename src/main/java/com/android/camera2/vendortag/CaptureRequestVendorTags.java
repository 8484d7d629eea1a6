/*
 * Defines the vendor tags used on camera2 capture requests. A static initialiser builds one
 * RequestTag for each pairing of a value class with a name supplier, and keeps nine of those tags
 * in public static final fields. A RequestTag stores the Class and the Supplier it was given. Its
 * create method asks getName for a name, getName calls the supplier's get and casts the result to
 * String, and create then passes that name and the class to the CaptureRequest.Key constructor.
 * The supplier therefore runs each time getName or create is called, not when the tag is built.
 * All the fields are assigned during class initialisation, so they are set before any static
 * member can be read.
 */
package com.android.camera2.vendortag;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.android.camera2.vendortag.struct.MarshalQueryableASDScene;
import com.android.camera2.vendortag.struct.MarshalQueryableDxoAsdScene;

import java.util.function.Supplier;

/**
 * Static holder for vendor request keys. Each tag pairs a value class with a name supplier, and
 * the name is not read until getName or getKey runs. Only the tags stored in the public fields
 * below can be reached after class initialisation.
 */
public class CaptureRequestVendorTags {

    /**
     * The static block assigns each of these nine fields exactly once; a static final field with
     * no initialiser must be assigned that way or the class does not compile. createTag returns a
     * raw VendorTag, so each assignment is an unchecked conversion. The compiler therefore does
     * not compare the value class passed for a tag with the Key type written in the field's
     * declaration.
     */
    public static final VendorTag<CaptureRequest.Key<Integer>> MIVI2_WATERMARK_TYPE;
    public static final VendorTag<CaptureRequest.Key<String>> SNAPSHOT_IMAGE_NAME;
    public static final VendorTag<CaptureRequest.Key<Long>> SHUTTER_TIMESTAMP;
    public static final VendorTag<CaptureRequest.Key<Long>> MIVI2_SHOOTINGTIME;
    public static final VendorTag<CaptureRequest.Key<Boolean>> HEIC_ENABLE;
    public static final VendorTag<CaptureRequest.Key<Integer>> MIVI_SESSION_ID;
    public static final VendorTag<CaptureRequest.Key<Integer>> MIVI_FG_FRAME_NUMBER;
    public static final VendorTag<CaptureRequest.Key<byte[]>> BOKEH_CONFIG_STREAM;
    public static final VendorTag<CaptureRequest.Key<byte[]>> BOKEH_CONFIG_REQUEST;

    static {
        // The field is declared as Key<Integer> but receives Integer.TYPE. That is the Class for
        // primitive int, a different Class object from Integer.class, so the Key that create
        // builds for this tag carries int.class.
        MIVI2_WATERMARK_TYPE = createTag(Integer.TYPE, new CaptureRequestTagNames(4));
        // From here on, most results are dropped. createTag keeps no list, so a tag that is not
        // stored becomes unreachable. Its getKey never runs, and no Key or name lookup comes
        // from it.
        createTag(byte[].class, new HdrVideoTagNameSupplier(25));
        // Every call in this block runs during class initialisation, whether its result is stored
        // or dropped. If a supplier constructor or createTag throws here, the static block fails
        // with ExceptionInInitializerError and the class is left unusable. After that, none of the
        // nine fields can be read, including those already assigned above this point.
        createTag(Integer.TYPE, new ControlTagNameSupplier(16));
        createTag(byte[].class, new BokehFilterTagSupplier(11));
        // Array classes such as MeteringRectangle[].class are passed whole as the value type.
        // create hands the array class itself, not its element class, to the Key constructor.
        createTag(MeteringRectangle[].class, new BokehFilterTagSupplier(22));
        createTag(MeteringRectangle[].class, new BeautyTagSupplier(3));
        createTag(MeteringRectangle[].class, new BeautyTagSupplier(14));
        createTag(Boolean.class, new BeautyTagSupplier(25));
        createTag(Boolean.class, new BeautySuperNightTagSupplier(6));
        createTag(Boolean.class, new BeautySuperNightTagSupplier(17));
        // Byte.class here is the boxed class. It is a different Class object from byte.class,
        // which the ControlTagNameSupplier(27) call uses, so the value type each Key gets depends
        // on which of the two a call passes.
        createTag(Byte.class, new CaptureRequestTagNames(15));
        createTag(Integer.class, new CaptureRequestTagNames(26));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(7));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(18));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(29));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(10));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(21));
        createTag(Integer.class, new HdrVideoTagNameSupplier(2));
        createTag(Integer.class, new HdrVideoTagNameSupplier(13));
        createTag(Boolean.class, new HdrVideoTagNameSupplier(24));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(6));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(17));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(28));
        createTag(int[].class, new FeatureTagNameSupplier(9));
        createTag(Boolean.class, new FeatureTagNameSupplier(20));
        createTag(Integer.class, new SessionTagNameSupplier(1));
        createTag(Boolean.class, new SessionTagNameSupplier(12));
        createTag(Boolean.class, new SessionTagNameSupplier(23));
        createTag(Integer.class, new ControlTagNameSupplier(4));
        createTag(Integer.class, new ControlTagNameSupplier(15));
        createTag(byte.class, new ControlTagNameSupplier(27));
        // This run uses BokehFilterTagSupplier with indices 2 through 29 in order. It skips 11 and
        // 22, which are created near the top of the block, and 0 and 1, which are created at the
        // very end.
        createTag(Integer.class, new BokehFilterTagSupplier(2));
        createTag(Integer.class, new BokehFilterTagSupplier(3));
        createTag(Boolean.class, new BokehFilterTagSupplier(4));
        createTag(Byte.class, new BokehFilterTagSupplier(5));
        createTag(Byte.class, new BokehFilterTagSupplier(6));
        createTag(Byte.class, new BokehFilterTagSupplier(7));
        createTag(String.class, new BokehFilterTagSupplier(8));
        createTag(Integer.class, new BokehFilterTagSupplier(9));
        createTag(Float.class, new BokehFilterTagSupplier(10));
        createTag(Integer.class, new BokehFilterTagSupplier(12));
        createTag(Boolean.class, new BokehFilterTagSupplier(13));
        createTag(Integer.class, new BokehFilterTagSupplier(14));
        createTag(Integer.class, new BokehFilterTagSupplier(15));
        createTag(Boolean.class, new BokehFilterTagSupplier(16));
        createTag(Boolean.class, new BokehFilterTagSupplier(17));
        createTag(Integer.class, new BokehFilterTagSupplier(18));
        createTag(Integer.class, new BokehFilterTagSupplier(19));
        createTag(Boolean.class, new BokehFilterTagSupplier(20));
        createTag(Boolean.class, new BokehFilterTagSupplier(21));
        createTag(Byte.class, new BokehFilterTagSupplier(23));
        createTag(Integer.class, new BokehFilterTagSupplier(24));
        createTag(Byte.class, new BokehFilterTagSupplier(25));
        createTag(Boolean.class, new BokehFilterTagSupplier(26));
        createTag(Boolean.class, new BokehFilterTagSupplier(27));
        createTag(Integer.class, new BokehFilterTagSupplier(28));
        createTag(Integer.class, new BokehFilterTagSupplier(29));
        // BeautyTagSupplier appears here with indices 0 to 29. Indices 3, 14 and 25 are missing
        // from this run because they are created near the top of the block.
        createTag(String.class, new BeautyTagSupplier(0));
        createTag(Integer.class, new BeautyTagSupplier(1));
        createTag(Integer.class, new BeautyTagSupplier(2));
        createTag(Integer.class, new BeautyTagSupplier(4));
        createTag(Integer.class, new BeautyTagSupplier(5));
        createTag(Integer.class, new BeautyTagSupplier(6));
        createTag(Integer.class, new BeautyTagSupplier(7));
        createTag(Integer.class, new BeautyTagSupplier(8));
        createTag(Integer.class, new BeautyTagSupplier(9));
        createTag(Integer.class, new BeautyTagSupplier(10));
        createTag(Integer.class, new BeautyTagSupplier(11));
        createTag(Integer.class, new BeautyTagSupplier(12));
        createTag(Integer.class, new BeautyTagSupplier(13));
        createTag(Integer.class, new BeautyTagSupplier(15));
        createTag(Integer.class, new BeautyTagSupplier(16));
        createTag(Integer.class, new BeautyTagSupplier(17));
        createTag(Integer.class, new BeautyTagSupplier(18));
        createTag(Integer.class, new BeautyTagSupplier(19));
        createTag(Integer.class, new BeautyTagSupplier(20));
        createTag(Integer.class, new BeautyTagSupplier(21));
        createTag(Integer.class, new BeautyTagSupplier(22));
        createTag(Integer.class, new BeautyTagSupplier(23));
        createTag(Boolean.class, new BeautyTagSupplier(24));
        createTag(Boolean.class, new BeautyTagSupplier(26));
        createTag(Integer.class, new BeautyTagSupplier(27));
        createTag(Integer.class, new BeautyTagSupplier(28));
        createTag(Integer.class, new BeautyTagSupplier(29));
        // BeautySuperNightTagSupplier indices 0 to 16 run here, except 6, which is created above
        // along with 17. In CaptureResultVendorTags the same supplier class is used only with
        // indices 18 to 29, so the request and result sides do not share an index of this
        // supplier.
        createTag(Integer.class, new BeautySuperNightTagSupplier(0));
        createTag(Integer.class, new BeautySuperNightTagSupplier(1));
        createTag(Integer.class, new BeautySuperNightTagSupplier(2));
        createTag(Integer.class, new BeautySuperNightTagSupplier(3));
        createTag(Integer.class, new BeautySuperNightTagSupplier(4));
        createTag(Integer.class, new BeautySuperNightTagSupplier(5));
        createTag(Integer.class, new BeautySuperNightTagSupplier(7));
        createTag(Integer.class, new BeautySuperNightTagSupplier(8));
        createTag(Integer.class, new BeautySuperNightTagSupplier(9));
        createTag(Integer.class, new BeautySuperNightTagSupplier(10));
        createTag(Integer.class, new BeautySuperNightTagSupplier(11));
        createTag(Integer.class, new BeautySuperNightTagSupplier(12));
        createTag(Integer.class, new BeautySuperNightTagSupplier(13));
        createTag(Boolean.class, new BeautySuperNightTagSupplier(14));
        createTag(Boolean.class, new BeautySuperNightTagSupplier(15));
        createTag(Integer.class, new BeautySuperNightTagSupplier(16));
        // CaptureRequestTagNames runs from 5 to 29 here. It skips 15 and 26, which are created
        // above, and 4 is the MIVI2_WATERMARK_TYPE tag.
        createTag(Integer.class, new CaptureRequestTagNames(5));
        createTag(Integer.class, new CaptureRequestTagNames(6));
        createTag(Integer.class, new CaptureRequestTagNames(7));
        createTag(Integer.class, new CaptureRequestTagNames(8));
        createTag(Integer.class, new CaptureRequestTagNames(9));
        createTag(Byte.class, new CaptureRequestTagNames(10));
        createTag(Integer.class, new CaptureRequestTagNames(11));
        createTag(Integer.class, new CaptureRequestTagNames(12));
        createTag(Integer.class, new CaptureRequestTagNames(13));
        createTag(Integer.class, new CaptureRequestTagNames(14));
        createTag(Integer.class, new CaptureRequestTagNames(16));
        createTag(Integer.class, new CaptureRequestTagNames(17));
        createTag(Integer.class, new CaptureRequestTagNames(18));
        createTag(Byte.class, new CaptureRequestTagNames(19));
        createTag(Byte.class, new CaptureRequestTagNames(20));
        createTag(Byte.class, new CaptureRequestTagNames(21));
        createTag(Byte.class, new CaptureRequestTagNames(22));
        createTag(Integer.class, new CaptureRequestTagNames(23));
        createTag(Byte.class, new CaptureRequestTagNames(24));
        createTag(Byte.class, new CaptureRequestTagNames(25));
        createTag(Integer.class, new CaptureRequestTagNames(27));
        createTag(Long.class, new CaptureRequestTagNames(28));
        createTag(Integer.class, new CaptureRequestTagNames(29));
        // CaptureRequestTuningTagNames runs from 0 to 28 here, skipping 7 and 18. Those two and 29
        // are created near the top of the block.
        createTag(Integer.class, new CaptureRequestTuningTagNames(0));
        createTag(Integer.class, new CaptureRequestTuningTagNames(1));
        createTag(Integer.class, new CaptureRequestTuningTagNames(2));
        createTag(Byte.class, new CaptureRequestTuningTagNames(3));
        createTag(Integer.class, new CaptureRequestTuningTagNames(4));
        createTag(Integer.class, new CaptureRequestTuningTagNames(5));
        createTag(Integer.class, new CaptureRequestTuningTagNames(6));
        createTag(Integer.class, new CaptureRequestTuningTagNames(8));
        createTag(Integer.class, new CaptureRequestTuningTagNames(9));
        createTag(Integer.class, new CaptureRequestTuningTagNames(10));
        createTag(Integer.class, new CaptureRequestTuningTagNames(11));
        createTag(Byte.class, new CaptureRequestTuningTagNames(12));
        createTag(Byte.class, new CaptureRequestTuningTagNames(13));
        createTag(Integer.class, new CaptureRequestTuningTagNames(14));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(15));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(16));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(17));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(19));
        createTag(Integer.class, new CaptureRequestTuningTagNames(20));
        createTag(Integer.class, new CaptureRequestTuningTagNames(21));
        createTag(Boolean.class, new CaptureRequestTuningTagNames(22));
        createTag(Integer.class, new CaptureRequestTuningTagNames(23));
        createTag(Byte.class, new CaptureRequestTuningTagNames(24));
        createTag(Byte.class, new CaptureRequestTuningTagNames(25));
        createTag(Integer.class, new CaptureRequestTuningTagNames(26));
        createTag(Byte.class, new CaptureRequestTuningTagNames(27));
        createTag(Byte.class, new CaptureRequestTuningTagNames(28));
        // ZoomBurstTagNameSupplier runs from 0 to 29 here, except 10 and 21, which are created
        // earlier in the block.
        createTag(Byte.class, new ZoomBurstTagNameSupplier(0));
        createTag(Boolean.class, new ZoomBurstTagNameSupplier(1));
        createTag(Boolean.class, new ZoomBurstTagNameSupplier(2));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(3));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(4));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(5));
        createTag(int[].class, new ZoomBurstTagNameSupplier(6));
        createTag(Byte.class, new ZoomBurstTagNameSupplier(7));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(8));
        createTag(int[].class, new ZoomBurstTagNameSupplier(9));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(11));
        createTag(Boolean.class, new ZoomBurstTagNameSupplier(12));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(13));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(14));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(15));
        createTag(byte[].class, new ZoomBurstTagNameSupplier(16));
        createTag(Rect.class, new ZoomBurstTagNameSupplier(17));
        createTag(int[].class, new ZoomBurstTagNameSupplier(18));
        createTag(Byte.class, new ZoomBurstTagNameSupplier(19));
        createTag(int[].class, new ZoomBurstTagNameSupplier(20));
        createTag(int[].class, new ZoomBurstTagNameSupplier(22));
        createTag(int[].class, new ZoomBurstTagNameSupplier(23));
        createTag(int[].class, new ZoomBurstTagNameSupplier(24));
        createTag(Byte.class, new ZoomBurstTagNameSupplier(25));
        createTag(Byte.class, new ZoomBurstTagNameSupplier(26));
        createTag(Long.class, new ZoomBurstTagNameSupplier(27));
        createTag(int[].class, new ZoomBurstTagNameSupplier(28));
        createTag(Integer.class, new ZoomBurstTagNameSupplier(29));
        // HdrVideoTagNameSupplier runs from 0 to 29 here, except 2, 13 and 24, which are created
        // earlier, and 25, which is created first of all with byte[].class.
        createTag(Integer.class, new HdrVideoTagNameSupplier(0));
        createTag(Integer.class, new HdrVideoTagNameSupplier(1));
        createTag(Integer.class, new HdrVideoTagNameSupplier(3));
        createTag(Integer.class, new HdrVideoTagNameSupplier(4));
        createTag(Integer.class, new HdrVideoTagNameSupplier(5));
        createTag(Byte.class, new HdrVideoTagNameSupplier(6));
        createTag(Byte.class, new HdrVideoTagNameSupplier(7));
        createTag(Integer.class, new HdrVideoTagNameSupplier(8));
        createTag(Integer.class, new HdrVideoTagNameSupplier(9));
        createTag(Long.class, new HdrVideoTagNameSupplier(10));
        createTag(Integer.class, new HdrVideoTagNameSupplier(11));
        createTag(Integer.class, new HdrVideoTagNameSupplier(12));
        createTag(Integer.class, new HdrVideoTagNameSupplier(14));
        // ASDScene[] from MarshalQueryableASDScene serves here only as the Class token for the
        // Key's value type. The only other use of that import is none; this line is its one use in
        // the file.
        createTag(MarshalQueryableASDScene.ASDScene[].class, new HdrVideoTagNameSupplier(15));
        createTag(Byte.class, new HdrVideoTagNameSupplier(16));
        createTag(Byte.class, new HdrVideoTagNameSupplier(17));
        createTag(Integer.class, new HdrVideoTagNameSupplier(18));
        createTag(Byte.class, new HdrVideoTagNameSupplier(19));
        createTag(Integer.class, new HdrVideoTagNameSupplier(20));
        createTag(Byte.class, new HdrVideoTagNameSupplier(21));
        createTag(Boolean.class, new HdrVideoTagNameSupplier(22));
        createTag(Byte.class, new HdrVideoTagNameSupplier(23));
        createTag(Boolean.class, new HdrVideoTagNameSupplier(26));
        createTag(Float.class, new HdrVideoTagNameSupplier(27));
        createTag(Integer.class, new HdrVideoTagNameSupplier(28));
        createTag(Boolean.class, new HdrVideoTagNameSupplier(29));
        // SnapshotSessionTagNameSupplier runs from 0 to 29 here. Indices 6, 17 and 28 are missing
        // because they are created earlier, and 26 is the tag stored in SNAPSHOT_IMAGE_NAME.
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(0));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(1));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(2));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(3));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(4));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(5));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(7));
        createTag(Rect[].class, new SnapshotSessionTagNameSupplier(8));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(9));
        createTag(Byte.class, new SnapshotSessionTagNameSupplier(10));
        createTag(Byte.class, new SnapshotSessionTagNameSupplier(11));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(12));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(13));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(14));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(15));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(16));
        // This is the non-array nested ASDScene of MarshalQueryableDxoAsdScene. It is a different
        // class from the MarshalQueryableASDScene.ASDScene[] used with
        // HdrVideoTagNameSupplier(15), so the two tags carry unrelated value types.
        createTag(MarshalQueryableDxoAsdScene.ASDScene.class, new SnapshotSessionTagNameSupplier(18));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(19));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(20));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(21));
        createTag(Byte.class, new SnapshotSessionTagNameSupplier(22));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(23));
        createTag(Integer.class, new SnapshotSessionTagNameSupplier(24));
        createTag(Boolean.class, new SnapshotSessionTagNameSupplier(25));
        // SNAPSHOT_IMAGE_NAME is the index 26 tag. It sits between the dropped index 25 and index
        // 27 calls, and index 27 also passes String.class. If the index on this line were changed
        // to 27, the field would silently move to the other String tag, and the compiler would see
        // no type change.
        SNAPSHOT_IMAGE_NAME = createTag(String.class, new SnapshotSessionTagNameSupplier(26));
        createTag(String.class, new SnapshotSessionTagNameSupplier(27));
        createTag(float[].class, new SnapshotSessionTagNameSupplier(29));
        // FeatureTagNameSupplier runs from 0 to 29 here, except 9 and 20, which are created
        // earlier. Index 0 passes Integer.TYPE, the primitive int class, while the neighbouring
        // Integer tags pass Integer.class.
        createTag(Integer.TYPE, new FeatureTagNameSupplier(0));
        createTag(Integer.class, new FeatureTagNameSupplier(1));
        createTag(Boolean.class, new FeatureTagNameSupplier(2));
        createTag(Boolean.class, new FeatureTagNameSupplier(3));
        createTag(Integer.class, new FeatureTagNameSupplier(4));
        createTag(byte[].class, new FeatureTagNameSupplier(5));
        // SHUTTER_TIMESTAMP and MIVI2_SHOOTINGTIME come from the same supplier class with indices 6
        // and 10. Swapping the indices swaps the names the two fields resolve to.
        SHUTTER_TIMESTAMP = createTag(Long.class, new FeatureTagNameSupplier(6));
        createTag(Long.class, new FeatureTagNameSupplier(7));
        createTag(Long.class, new FeatureTagNameSupplier(8));
        MIVI2_SHOOTINGTIME = createTag(Long.class, new FeatureTagNameSupplier(10));
        createTag(Integer.class, new FeatureTagNameSupplier(11));
        createTag(Byte.class, new FeatureTagNameSupplier(12));
        createTag(Byte.class, new FeatureTagNameSupplier(13));
        createTag(Boolean.class, new FeatureTagNameSupplier(14));
        createTag(Byte.class, new FeatureTagNameSupplier(15));
        createTag(Integer.class, new FeatureTagNameSupplier(16));
        createTag(Integer.class, new FeatureTagNameSupplier(17));
        createTag(Boolean.class, new FeatureTagNameSupplier(18));
        // Byte.TYPE and byte.class name the same primitive Class object. This tag therefore has
        // the same value type as ControlTagNameSupplier(27), not the boxed Byte.class used by the
        // tags around it.
        createTag(Byte.TYPE, new FeatureTagNameSupplier(19));
        createTag(Integer.class, new FeatureTagNameSupplier(21));
        createTag(Integer.class, new FeatureTagNameSupplier(22));
        createTag(Rect.class, new FeatureTagNameSupplier(23));
        createTag(Boolean.class, new FeatureTagNameSupplier(24));
        createTag(Integer.class, new FeatureTagNameSupplier(25));
        createTag(int[].class, new FeatureTagNameSupplier(26));
        createTag(Integer.class, new FeatureTagNameSupplier(27));
        createTag(Integer.class, new FeatureTagNameSupplier(28));
        createTag(Integer.class, new FeatureTagNameSupplier(29));
        // SessionTagNameSupplier runs from 0 to 29 here, except 1, 12 and 23, which are created
        // earlier, and 6 and 7, which feed MIVI_SESSION_ID and MIVI_FG_FRAME_NUMBER.
        createTag(Float.class, new SessionTagNameSupplier(0));
        createTag(Byte.class, new SessionTagNameSupplier(2));
        createTag(Boolean.class, new SessionTagNameSupplier(3));
        // HEIC_ENABLE passes Boolean.TYPE, the primitive boolean class. CaptureResultVendorTags
        // has its own HEIC_ENABLE, which is built from a different supplier class,
        // CaptureKeyNameSupplier(20), so editing this line does not affect the result-side tag.
        HEIC_ENABLE = createTag(Boolean.TYPE, new SessionTagNameSupplier(4));
        createTag(Float.class, new SessionTagNameSupplier(5));
        // MIVI_SESSION_ID and MIVI_FG_FRAME_NUMBER use indices 6 and 7 of the same supplier class.
        // Both carry the boxed Integer class, unlike MIVI2_WATERMARK_TYPE.
        MIVI_SESSION_ID = createTag(Integer.class, new SessionTagNameSupplier(6));
        MIVI_FG_FRAME_NUMBER = createTag(Integer.class, new SessionTagNameSupplier(7));
        createTag(Integer.class, new SessionTagNameSupplier(8));
        createTag(Integer.class, new SessionTagNameSupplier(9));
        createTag(Integer.class, new SessionTagNameSupplier(10));
        createTag(Byte.class, new SessionTagNameSupplier(11));
        createTag(Integer.class, new SessionTagNameSupplier(13));
        createTag(Integer.class, new SessionTagNameSupplier(14));
        createTag(Byte.class, new SessionTagNameSupplier(15));
        // Size.class appears once on the request side, at this index. The result side uses
        // Size.class for SNAP_SHOT_OUTPUT_SIZE.
        createTag(Size.class, new SessionTagNameSupplier(16));
        createTag(Byte.class, new SessionTagNameSupplier(17));
        createTag(Byte.class, new SessionTagNameSupplier(18));
        createTag(Integer.class, new SessionTagNameSupplier(19));
        createTag(Boolean.class, new SessionTagNameSupplier(20));
        createTag(Byte.class, new SessionTagNameSupplier(21));
        createTag(Byte.class, new SessionTagNameSupplier(22));
        createTag(Float.class, new SessionTagNameSupplier(24));
        createTag(Byte.class, new SessionTagNameSupplier(25));
        createTag(Byte.class, new SessionTagNameSupplier(26));
        createTag(Byte.class, new SessionTagNameSupplier(27));
        createTag(Boolean.class, new SessionTagNameSupplier(28));
        createTag(Integer.class, new SessionTagNameSupplier(29));
        // ControlTagNameSupplier runs from 0 to 29 here. It skips 4, 15, 16 and 27, which are
        // created earlier, and 22 and 23 feed the two BOKEH_CONFIG fields.
        createTag(Float.class, new ControlTagNameSupplier(0));
        createTag(Byte.class, new ControlTagNameSupplier(1));
        createTag(Byte.class, new ControlTagNameSupplier(2));
        createTag(Integer.class, new ControlTagNameSupplier(3));
        createTag(Integer.class, new ControlTagNameSupplier(5));
        createTag(Boolean.class, new ControlTagNameSupplier(6));
        createTag(Float.class, new ControlTagNameSupplier(7));
        createTag(Boolean.class, new ControlTagNameSupplier(8));
        createTag(Boolean.class, new ControlTagNameSupplier(9));
        createTag(Boolean.class, new ControlTagNameSupplier(10));
        createTag(Boolean.class, new ControlTagNameSupplier(11));
        createTag(Rect.class, new ControlTagNameSupplier(12));
        createTag(Rect.class, new ControlTagNameSupplier(13));
        createTag(Boolean.class, new ControlTagNameSupplier(14));
        createTag(Boolean.class, new ControlTagNameSupplier(17));
        createTag(Integer.class, new ControlTagNameSupplier(18));
        createTag(int[].class, new ControlTagNameSupplier(19));
        createTag(Byte.class, new ControlTagNameSupplier(20));
        createTag(int[].class, new ControlTagNameSupplier(21));
        // BOKEH_CONFIG_STREAM and BOKEH_CONFIG_REQUEST use indices 22 and 23 of the same supplier
        // class. Both carry byte[].class.
        BOKEH_CONFIG_STREAM = createTag(byte[].class, new ControlTagNameSupplier(22));
        BOKEH_CONFIG_REQUEST = createTag(byte[].class, new ControlTagNameSupplier(23));
        createTag(Byte.class, new ControlTagNameSupplier(24));
        createTag(Byte.class, new ControlTagNameSupplier(25));
        createTag(Byte.class, new ControlTagNameSupplier(26));
        createTag(Byte.class, new ControlTagNameSupplier(28));
        createTag(Byte.class, new ControlTagNameSupplier(29));
        // The last two calls supply BokehFilterTagSupplier indices 0 and 1, which the run of that
        // supplier class earlier in the block leaves out.
        createTag(float[].class, new BokehFilterTagSupplier(0));
        createTag(byte[].class, new BokehFilterTagSupplier(1));
    }

    /**
     * The parameters are a raw Class and a raw Supplier, and the return type is a raw VendorTag,
     * so the result can be assigned to a VendorTag of any Key type without a cast. Neither
     * argument is checked for null here. A null supplier only shows up when getName runs, as a
     * NullPointerException from the get call. A supplier whose get returns a non-String object
     * fails at the same point with a ClassCastException.
     */
    public static VendorTag createTag(Class tagType, Supplier nameSupplier) {
        return new RequestTag(tagType, nameSupplier);
    }

    /**
     * The class extends VendorTag with the raw CaptureRequest.Key as its type argument. Both
     * overrides are final, so a tag's name and Key come only from the two fields stored at
     * construction.
     */
    static final class RequestTag extends VendorTag<CaptureRequest.Key> {
        /**
         * This Class is passed unchanged to the Key constructor as the value type. It may be a
         * primitive class such as int.class, boolean.class or byte.class.
         */
        public final Class keyType;
        public final Supplier nameSupplier;

        public RequestTag(Class keyType, Supplier nameSupplier) {
            this.keyType = keyType;
            this.nameSupplier = nameSupplier;
        }

        /**
         * Each call to create makes a new getName call, so the supplier runs again. For example,
         * MIVI2_WATERMARK_TYPE.create() calls get on its CaptureRequestTagNames(4), casts the
         * result to String, and passes that name with int.class to new CaptureRequest.Key; a
         * second create repeats all of these steps.
         */
        @Override // com.android.camera2.vendortag.VendorTag
        public final CaptureRequest.Key create() {
            // This builds a fresh Key on every call. Callers wanting the one cached instance
            // go through getKey.
            return new CaptureRequest.Key(getName(), this.keyType);
        }

        /**
         * The result is whatever the supplier returns, cast to String. A non-String result throws
         * ClassCastException, and a null result is returned as null. Nothing is cached, so each
         * call repeats the supplier's work.
         */
        @Override // com.android.camera2.vendortag.VendorTag
        public final String getName() {
            return (String) this.nameSupplier.get();
        }
    }
}
