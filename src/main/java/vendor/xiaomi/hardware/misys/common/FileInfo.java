package vendor.xiaomi.hardware.misys.common;

/**
 * One entry of a MiSys folder listing (listFiles). The app never lists folders, so it reads no
 * field of it.
 */
public class FileInfo implements android.os.Parcelable {
    public static final android.os.Parcelable.Creator<FileInfo> CREATOR = new android.os.Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(android.os.Parcel source) {
            return new FileInfo();
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int flags) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
