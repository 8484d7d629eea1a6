/*
 * Carries a shared-memory region's descriptor and byte size through a parcel with no leading size.
 * Reading must therefore follow the order of writing exactly: the typed descriptor, then the long.
 */
package vendor.xiaomi.hardware.misys.common;

/**
 * A shared-memory region handed to MiSys (setBuffer, attachBuffer): its file descriptor and size.
 */
public class Ashmem implements android.os.Parcelable {
    public android.os.ParcelFileDescriptor fd;
    public long size = 0;
    public static final android.os.Parcelable.Creator<Ashmem> CREATOR = new android.os.Parcelable.Creator<Ashmem>() {
        @Override
        public Ashmem createFromParcel(android.os.Parcel source) {
            Ashmem ashmem = new Ashmem();
            ashmem.fd = source.readTypedObject(android.os.ParcelFileDescriptor.CREATOR);
            ashmem.size = source.readLong();
            return ashmem;
        }

        @Override
        public Ashmem[] newArray(int size) {
            return new Ashmem[size];
        }
    };

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeTypedObject(fd, flags);
        parcel.writeLong(size);
    }

    @Override
    public final int describeContents() {
        // Passes on the descriptor's flags so the parcel is marked as holding a file descriptor;
        // with no descriptor it reports 0.
        return fd == null ? 0 : fd.describeContents();
    }
}
