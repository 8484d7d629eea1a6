/*
 * Writes and reads an image description as a frame of three ints led by its size. A reader skips
 * trailing fields it does not know and leaves missing ones at 0.
 */
package vendor.xiaomi.hardware.aidlbgservice;

/**
 * One image the background service describes in a CallbackData: its size and HAL format. Framed
 * like CallbackData, by a leading size int.
 */
public class Image implements android.os.Parcelable {
    public int width = 0;
    public int height = 0;
    public int format = 0;
    public static final android.os.Parcelable.Creator<vendor.xiaomi.hardware.aidlbgservice.Image> CREATOR = new android.os.Parcelable.Creator<vendor.xiaomi.hardware.aidlbgservice.Image>() {
        @Override
        public vendor.xiaomi.hardware.aidlbgservice.Image createFromParcel(android.os.Parcel _aidl_source) {
            vendor.xiaomi.hardware.aidlbgservice.Image _aidl_out = new vendor.xiaomi.hardware.aidlbgservice.Image();
            int _aidl_start_pos = _aidl_source.dataPosition();
            // The size includes itself: 20 means the size int, width, height, format and one extra
            // int.
            int _aidl_parcelable_size = _aidl_source.readInt();
            try {
                if (_aidl_parcelable_size < 4) throw new android.os.BadParcelableException("Parcelable too small");
                // Before each field, the bytes read so far are checked against the size; a frame
                // of size 8 yields only the width.
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.width = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.height = _aidl_source.readInt();
                if (_aidl_source.dataPosition() - _aidl_start_pos >= _aidl_parcelable_size) return _aidl_out;
                _aidl_out.format = _aidl_source.readInt();
            } finally {
                // Guards start + size against int overflow before it becomes a position.
                if (_aidl_start_pos > (Integer.MAX_VALUE - _aidl_parcelable_size)) {
                    throw new android.os.BadParcelableException("Overflow in the size of parcelable");
                }
                // Leaves the parcel exactly at the frame's end whatever was read, so the next
                // value is read from the right place.
                _aidl_source.setDataPosition(_aidl_start_pos + _aidl_parcelable_size);
            }
            return _aidl_out;
        }
        @Override
        public vendor.xiaomi.hardware.aidlbgservice.Image[] newArray(int _aidl_size) {
            return new vendor.xiaomi.hardware.aidlbgservice.Image[_aidl_size];
        }
    };
    @Override
    public final void writeToParcel(android.os.Parcel _aidl_parcel, int _aidl_flag) {
        int _aidl_start_pos = _aidl_parcel.dataPosition();
        _aidl_parcel.writeInt(0);
        _aidl_parcel.writeInt(width);
        _aidl_parcel.writeInt(height);
        _aidl_parcel.writeInt(format);
        int _aidl_end_pos = _aidl_parcel.dataPosition();
        // Writes back end minus start, 16 for the size int and three fields, into the reserved
        // slot. It then returns to the end so later writes follow the frame.
        _aidl_parcel.setDataPosition(_aidl_start_pos);
        _aidl_parcel.writeInt(_aidl_end_pos - _aidl_start_pos);
        _aidl_parcel.setDataPosition(_aidl_end_pos);
    }
    @Override
    public final int describeContents() {
        return 0;
    }
}
