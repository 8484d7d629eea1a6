/*
 * Parcelable record made of a run of ints, a microsecond timestamp, a metadata string, an Image
 * array and a boolean. writeToParcel puts the record's total byte size in front of the fields.
 * CREATOR reads that size first, stops reading once the size is used up, and then jumps to the
 * record's end. A reader therefore accepts a shorter record, leaving later fields at their
 * defaults, and skips trailing bytes it does not read. Both sides handle the fields in declaration
 * order, so that order must stay the same on writer and reader.
 */
package vendor.xiaomi.hardware.aidlbgservice;

public class CallbackData implements android.os.Parcelable {
    /**
     * These initializers are the values a field keeps when an incoming record ends before reaching
     * it; metadata and images stay null in that case.
     */
    public int type = 0;
    public int flags = 0;
    public int count = 0;
    public int level = 0;
    public long timeStampUs = 0;
    public String metadata;
    public vendor.xiaomi.hardware.aidlbgservice.Image[] images;
    public boolean enabled = false;
    public int code = 0;
    public int cameraId = 0;
    public int sessionId = 0;
    public int frameNumber = 0;
    public int clientId = 0;
    /**
     * Rebuilds a CallbackData from a parcel; newArray lets Parcel allocate typed arrays of this
     * class.
     */
    public static final android.os.Parcelable.Creator<vendor.xiaomi.hardware.aidlbgservice.CallbackData> CREATOR = new android.os.Parcelable.Creator<vendor.xiaomi.hardware.aidlbgservice.CallbackData>() {
        @Override
        public vendor.xiaomi.hardware.aidlbgservice.CallbackData createFromParcel(android.os.Parcel _aidl_source) {
            vendor.xiaomi.hardware.aidlbgservice.CallbackData _aidl_out = new vendor.xiaomi.hardware.aidlbgservice.CallbackData();
            int _aidl_start_pos = _aidl_source.dataPosition();
            // The size prefix counts itself, so every offset check below measures from the start
            // position with the prefix included.
            int _aidl_parcelable_size = _aidl_source.readInt();
            try {
                // A valid record holds at least its own 4-byte size prefix.
                if (_aidl_parcelable_size < 4) throw new android.os.BadParcelableException("Parcelable too small");
                // Each check stops reading once the bytes read reach the declared size. Example: a
                // size of 28 covers the prefix (4), four ints (16) and timeStampUs (8), so the
                // check just before metadata returns, and metadata, images and every later field
                // keep their defaults.
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.type = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.flags = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.count = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.level = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.timeStampUs = _aidl_source.readLong();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.metadata = _aidl_source.readString();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                // Reads a length and then each element through Image.CREATOR; a negative length
                // gives a null array.
                _aidl_out.images = (vendor.xiaomi.hardware.aidlbgservice.Image[]) _aidl_source.createTypedArray(vendor.xiaomi.hardware.aidlbgservice.Image.CREATOR);
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.enabled = _aidl_source.readBoolean();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.code = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.cameraId = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.sessionId = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.frameNumber = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.clientId = _aidl_source.readInt();
            } finally {
                // Runs even after an early return or an exception; it rejects a size whose end
                // position would pass Integer.MAX_VALUE.
                if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
                    throw new android.os.BadParcelableException("Overflow in the size of parcelable");
                }
                // Moves to the declared end and skips any bytes this reader did not consume.
                // Example: a start of 100 and a size of 60 leave the parcel at 160, however much
                // was read.
                _aidl_source.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
            }
            return _aidl_out;
        }
        @Override
        public vendor.xiaomi.hardware.aidlbgservice.CallbackData[] newArray(int _aidl_size) {
            return new vendor.xiaomi.hardware.aidlbgservice.CallbackData[_aidl_size];
        }
    };
    @Override
    public final void writeToParcel(android.os.Parcel _aidl_parcel, int _aidl_flag) {
        int _aidl_start_pos = _aidl_parcel.dataPosition();
        _aidl_parcel.writeInt(0);
        _aidl_parcel.writeInt(type);
        _aidl_parcel.writeInt(flags);
        _aidl_parcel.writeInt(count);
        _aidl_parcel.writeInt(level);
        _aidl_parcel.writeLong(timeStampUs);
        _aidl_parcel.writeString(metadata);
        _aidl_parcel.writeTypedArray(images, _aidl_flag);
        _aidl_parcel.writeBoolean(enabled);
        _aidl_parcel.writeInt(code);
        _aidl_parcel.writeInt(cameraId);
        _aidl_parcel.writeInt(sessionId);
        _aidl_parcel.writeInt(frameNumber);
        _aidl_parcel.writeInt(clientId);
        int _aidl_end_pos = _aidl_parcel.dataPosition();
        _aidl_parcel.setDataPosition(_aidl_start_pos);
        // Example: a start of 40 and an end of 120 store 80 at position 40, then the cursor
        // returns to 120 so later writes follow the record.
        _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
        _aidl_parcel.setDataPosition(_aidl_end_pos);
    }
    @Override
    public final int describeContents() {
        int _mask = 0;
        _mask |= describeContents(images);
        return _mask;
    }
    /**
     * Null gives 0. An array ORs together the flags of each element, recursing into nested arrays.
     * A Parcelable reports its own flags. Anything else gives 0.
     */
    public static int describeContents(Object _v) {
        if (_v == null) return 0;
        if (_v instanceof Object[]) {
            int _mask = 0;
            for (Object o : (Object[]) _v) {
                _mask |= describeContents(o);
            }
            return _mask;
        }
        if (_v instanceof android.os.Parcelable) {
            return ((android.os.Parcelable) _v).describeContents();
        }
        return 0;
    }
}
