/*
 * Reads and writes a notice as one frame of ints led by its size, so a reader and a writer with
 * different field counts still agree on where the frame ends.
 */
package vendor.xiaomi.hardware.aidlbgservice;

/**
 * A notice from the background service: its type and, for snapshot notices, the snapshot state.
 * Framed like CallbackData, by a leading size int.
 */
public class CallbackInfo implements android.os.Parcelable {
    public int callbackType = 0;
    public int SnapshotInfo = 0;
    public static final android.os.Parcelable.Creator<vendor.xiaomi.hardware.aidlbgservice.CallbackInfo> CREATOR = new android.os.Parcelable.Creator<vendor.xiaomi.hardware.aidlbgservice.CallbackInfo>() {
        @Override
        public vendor.xiaomi.hardware.aidlbgservice.CallbackInfo createFromParcel(android.os.Parcel _aidl_source) {
            vendor.xiaomi.hardware.aidlbgservice.CallbackInfo _aidl_out = new vendor.xiaomi.hardware.aidlbgservice.CallbackInfo();
            int _aidl_start_pos = _aidl_source.dataPosition();
            // The size counts its own four bytes; a size under 4 cannot even hold itself and is
            // rejected.
            int _aidl_parcelable_size = _aidl_source.readInt();
            try {
                if (_aidl_parcelable_size < 4) throw new android.os.BadParcelableException("Parcelable too small");
                // Each field is read only while bytes remain in the frame, so a shorter frame
                // leaves the later fields at 0.
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.callbackType = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.SnapshotInfo = _aidl_source.readInt();
            } finally {
                // Guards start + size against int overflow before it becomes a position.
                if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
                    throw new android.os.BadParcelableException("Overflow in the size of parcelable");
                }
                // Runs on every exit, early returns included. It jumps to start + size and skips
                // any fields a longer frame adds: size 16 holds the size, two fields and one
                // unknown int, which is passed over.
                _aidl_source.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
            }
            return _aidl_out;
        }
        @Override
        public vendor.xiaomi.hardware.aidlbgservice.CallbackInfo[] newArray(int _aidl_size) {
            return new vendor.xiaomi.hardware.aidlbgservice.CallbackInfo[_aidl_size];
        }
    };
    @Override
    public final void writeToParcel(android.os.Parcel _aidl_parcel, int _aidl_flag) {
        int _aidl_start_pos = _aidl_parcel.dataPosition();
        // A placeholder for the size, overwritten once the fields are written: here 12 bytes, the
        // size int and two fields.
        _aidl_parcel.writeInt(0);
        _aidl_parcel.writeInt(callbackType);
        _aidl_parcel.writeInt(SnapshotInfo);
        int _aidl_end_pos = _aidl_parcel.dataPosition();
        _aidl_parcel.setDataPosition(_aidl_start_pos);
        _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
        _aidl_parcel.setDataPosition(_aidl_end_pos);
    }
    @Override
    public final int describeContents() {
        return 0;
    }
}
