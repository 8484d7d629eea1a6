/*
 * Defines a callback binder interface whose Stub receives onEvent transactions and dispatches them
 * to a subclass. onTransact checks the interface token for call codes, reads one int argument so
 * no bytes remain, and then calls onEvent.
 */
package vendor.xiaomi.hardware.misys.common;

public interface IVCameraCallback extends android.os.IInterface {
    /**
     * IMiSysImpl's Stub looks up a callback passed to registerCallback by this token.
     */
    static public final String DESCRIPTOR = "vendor.xiaomi.hardware.misys.common.IVCameraCallback";
    static public abstract class Stub extends android.os.Binder implements vendor.xiaomi.hardware.misys.common.IVCameraCallback {
        static protected final int TRANSACTION_onEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public Stub()
        {
            // Marks the binder as vendor-stable and registers this object under DESCRIPTOR, which
            // lets queryLocalInterface in IMiSysImpl resolve it.
            this.markVintfStability();
            this.attachInterface(this, DESCRIPTOR);
        }
        @Override public final android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code)
            {
            case android.os.IBinder.INTERFACE_TRANSACTION:
            {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_onEvent:
            {
                int _arg0;
                _arg0 = data.readInt();
                data.enforceNoDataAvail();
                // Unlike the version queries below, this case writes no no-exception header, so
                // the reply stays empty.
                this.onEvent();
                break;
            }
            case 16777215:
            {
                reply.writeNoException();
                reply.writeInt(this.getInterfaceVersion());
                break;
            }
            case 16777214:
            {
                reply.writeNoException();
                reply.writeString(this.getInterfaceHash());
                break;
            }
            default:
            {
                // Binder handles its own system codes and returns false for any other unknown
                // code.
                return super.onTransact(code, data, reply, flags);
            }
            }
            return true;
        }
        // Holds no remote binder and carries no calls.
        public static class Proxy implements vendor.xiaomi.hardware.misys.common.IVCameraCallback
        {
            @Override public final android.os.IBinder asBinder()
            {
                return null;
            }
            @Override public void onEvent()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public int getInterfaceVersion()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public java.lang.String getInterfaceHash()
            {
                throw new java.lang.UnsupportedOperationException();
            }
        }
    }
    /**
     * Answers every call with no effect, zero or null, and has no binder to send.
     */
    static class Default implements vendor.xiaomi.hardware.misys.common.IVCameraCallback
    {
        @Override public final android.os.IBinder asBinder()
        {
            return null;
        }
        @Override public void onEvent()
        {
        }
        @Override public int getInterfaceVersion()
        {
            return 0;
        }
        @Override public java.lang.String getInterfaceHash()
        {
            return null;
        }
    }
    public void onEvent();
    public int getInterfaceVersion();
    public java.lang.String getInterfaceHash();
}
