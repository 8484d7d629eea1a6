package vendor.xiaomi.hardware.aidlbgservice;

/**
 * A notice from the background service: its type and, for snapshot notices, the snapshot state.
 */
public class CallbackInfo implements android.os.Parcelable {
    public int callbackType = 0;
    public int SnapshotInfo = 0;
    public static final android.os.Parcelable.Creator<CallbackInfo> CREATOR = new android.os.Parcelable.Creator<CallbackInfo>() {
        @Override
        public CallbackInfo createFromParcel(android.os.Parcel source) {
            CallbackInfo info = new CallbackInfo();
            info.callbackType = source.readInt();
            info.SnapshotInfo = source.readInt();
            return info;
        }

        @Override
        public CallbackInfo[] newArray(int size) {
            return new CallbackInfo[size];
        }
    };

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeInt(callbackType);
        parcel.writeInt(SnapshotInfo);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
