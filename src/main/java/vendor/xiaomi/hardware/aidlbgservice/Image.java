package vendor.xiaomi.hardware.aidlbgservice;

/**
 * One image the background service describes in a CallbackData: its size and HAL format.
 */
public class Image implements android.os.Parcelable {
    public int width = 0;
    public int height = 0;
    public int format = 0;
    public static final android.os.Parcelable.Creator<Image> CREATOR = new android.os.Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(android.os.Parcel source) {
            Image image = new Image();
            image.width = source.readInt();
            image.height = source.readInt();
            image.format = source.readInt();
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(format);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
