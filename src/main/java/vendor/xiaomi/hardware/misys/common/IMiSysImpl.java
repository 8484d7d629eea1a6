/*
 * Defines a binder interface: the Stub receives incoming transactions on the service side, and the
 * Proxy packs calls for a remote binder. A caller turns an IBinder into this interface through
 * asInterface. That returns the local object when one is registered under DESCRIPTOR and otherwise
 * wraps the binder in a Proxy. On the service side, onTransact checks the interface token and
 * reads each call's arguments from the parcel in a fixed order. It then calls the matching method
 * of the subclass and writes a no-exception header followed by any result. Default answers every
 * method with null, false, zero or nothing, and has no binder.
 */
package vendor.xiaomi.hardware.misys.common;

public interface IMiSysImpl extends android.os.IInterface {
    /**
     * Interface token that callers write and onTransact checks. asInterface also uses it to look
     * up a local implementation, so both sides must use exactly this string.
     */
    static public final String DESCRIPTOR = "vendor.xiaomi.hardware.misys.common.IMiSysImpl";
    static public abstract class Stub extends android.os.Binder implements vendor.xiaomi.hardware.misys.common.IMiSysImpl {
        /**
         * Each transaction code is an offset from FIRST_CALL_TRANSACTION, and offsets 0 through 18
         * are each used once. The Proxy and onTransact pick a method by this number alone, so
         * changing an offset breaks callers that use the old numbering.
         */
        static protected final int TRANSACTION_isSupported = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static protected final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static protected final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static protected final int TRANSACTION_isRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static protected final int TRANSACTION_flush = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static protected final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static protected final int TRANSACTION_isEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static protected final int TRANSACTION_getSize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static protected final int TRANSACTION_writeBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static protected final int TRANSACTION_setBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static protected final int TRANSACTION_isValid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static protected final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static protected final int TRANSACTION_attachBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static protected final int TRANSACTION_readBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static protected final int TRANSACTION_listFiles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static protected final int TRANSACTION_getTimestamp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static protected final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static protected final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static protected final int TRANSACTION_getDeviceName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        /**
         * markVintfStability flags the binder as part of the stable vendor interface.
         * attachInterface registers this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it within the same process.
         */
        public Stub()
        {
            this.markVintfStability();
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
             * Cast an IBinder object into an vendor.xiaomi.hardware.misys.common.IMiSysImpl interface,
             * generating a proxy if needed.
             */
        public static vendor.xiaomi.hardware.misys.common.IMiSysImpl asInterface(android.os.IBinder obj)
        {
            // A null binder yields null rather than a Proxy.
            if ((obj==null)) {
                return null;
            }
            // In the same process the binder returns the object registered by the Stub
            // constructor, so calls go straight to it with no parceling. The instanceof check
            // rejects a local object of some other type registered under this token.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof vendor.xiaomi.hardware.misys.common.IMiSysImpl))) {
                return ((vendor.xiaomi.hardware.misys.common.IMiSysImpl)iin);
            }
            // Any other binder is wrapped in a new Proxy on every call; nothing is cached.
            return new vendor.xiaomi.hardware.misys.common.IMiSysImpl.Stub.Proxy(obj);
        }
        /**
         * The Stub is its own binder, so returning this lets a service hand itself to other
         * processes.
         */
        @Override public final android.os.IBinder asBinder()
        {
            return this;
        }
        /**
         * Returns true when the code was handled here; unknown codes go to Binder.onTransact. Each
         * case reads its arguments in the same order the caller wrote them, because Parcel reads
         * are positional and a missed or reordered read shifts every later value.
         */
        @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            // Only codes in the ordinary call range have their token checked; enforceInterface
            // throws when the token does not match DESCRIPTOR. Codes outside the range, such as
            // INTERFACE_TRANSACTION, are handled without the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code)
            {
            // Answers a descriptor query by writing the token itself, with no no-exception header,
            // and returns at once instead of reaching the shared return below.
            case android.os.IBinder.INTERFACE_TRANSACTION:
            {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_listFiles:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                // enforceNoDataAvail throws if bytes remain after the expected arguments, so each
                // argument the caller writes has to be read here first, in order.
                data.enforceNoDataAvail();
                vendor.xiaomi.hardware.misys.common.FileInfo[] _result = this.listFiles();
                reply.writeNoException();
                // PARCELABLE_WRITE_RETURN_VALUE tells each element it is being written as a return
                // value. A null array is written as a length of -1.
                reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                break;
            }
            case TRANSACTION_getDeviceName:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                java.lang.String _result = this.getDeviceName();
                reply.writeNoException();
                // writeString accepts null and marks it, so the caller reads back null.
                reply.writeString(_result);
                break;
            }
            case TRANSACTION_flush:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                this.flush();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_release:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                int _arg3;
                _arg3 = data.readInt();
                boolean _arg4;
                // The boolean travels as a single byte, and any nonzero value reads as true.
                _arg4 = (0!=data.readByte());
                data.enforceNoDataAvail();
                this.release();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_isRunning:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                boolean _result = this.isRunning();
                reply.writeNoException();
                // writeBoolean stores the result as an int, 1 for true and 0 for false.
                reply.writeBoolean(_result);
                break;
            }
            case TRANSACTION_start:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                this.start();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_readBuffer:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                byte[] _result = this.readBuffer();
                reply.writeNoException();
                // A null result is written as length -1, which the caller reads back as null.
                reply.writeByteArray(_result);
                break;
            }
            case TRANSACTION_writeBuffer:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                byte[] _arg2;
                // createByteArray allocates a new array sized by the length prefix and yields null
                // for a length of -1.
                _arg2 = data.createByteArray();
                long _arg3;
                _arg3 = data.readLong();
                data.enforceNoDataAvail();
                // Arguments reach the implementation in the order the Proxy writes them:
                // directory, fileName, data, size.
                this.writeBuffer(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                break;
            }
            case TRANSACTION_isSupported:
            {
                int _arg0;
                _arg0 = data.readInt();
                int _arg1;
                _arg1 = data.readInt();
                double _arg2;
                _arg2 = data.readDouble();
                data.enforceNoDataAvail();
                boolean _result = this.isSupported();
                reply.writeNoException();
                reply.writeBoolean(_result);
                break;
            }
            // Reads nothing past the token and skips enforceNoDataAvail, so any extra bytes a
            // caller sends are accepted; isEnabled below works the same way.
            case TRANSACTION_isConnected:
            {
                boolean _result = this.isConnected();
                reply.writeNoException();
                reply.writeBoolean(_result);
                break;
            }
            case TRANSACTION_isEnabled:
            {
                boolean _result = this.isEnabled();
                reply.writeNoException();
                reply.writeBoolean(_result);
                break;
            }
            case TRANSACTION_isValid:
            {
                byte[] _arg0;
                _arg0 = data.createByteArray();
                int _arg1;
                _arg1 = data.readInt();
                data.enforceNoDataAvail();
                boolean _result = this.isValid();
                reply.writeNoException();
                reply.writeBoolean(_result);
                break;
            }
            case TRANSACTION_registerCallback:
            {
                // Only a callback living in this process is resolved; no proxy is made for remote binders.
                vendor.xiaomi.hardware.misys.common.IVCameraCallback _arg0 = null;
                // readStrongBinder yields null when the caller sent no binder, and the callback
                // variable then stays null.
                android.os.IBinder _binder = data.readStrongBinder();
                if ((_binder!=null)) {
                    android.os.IInterface _iin = _binder.queryLocalInterface(vendor.xiaomi.hardware.misys.common.IVCameraCallback.DESCRIPTOR);
                    if (((_iin!=null)&&(_iin instanceof vendor.xiaomi.hardware.misys.common.IVCameraCallback))) {
                        _arg0 = ((vendor.xiaomi.hardware.misys.common.IVCameraCallback)_iin);
                    }
                }
                data.enforceNoDataAvail();
                this.registerCallback();
                reply.writeNoException();
                break;
            }
            // Reads nothing past the token and replies with only the no-exception header.
            case TRANSACTION_reset:
            {
                this.reset();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getTimestamp:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                long _result = this.getTimestamp();
                reply.writeNoException();
                reply.writeLong(_result);
                break;
            }
            case TRANSACTION_stop:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                this.stop();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_setBuffer:
            {
                vendor.xiaomi.hardware.misys.common.Ashmem _arg0;
                // readTypedObject reads a presence marker first and returns null without calling
                // CREATOR when the marker is zero; attachBuffer below reads its Ashmem the same
                // way.
                _arg0 = data.readTypedObject(vendor.xiaomi.hardware.misys.common.Ashmem.CREATOR);
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                data.enforceNoDataAvail();
                this.setBuffer();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_attachBuffer:
            {
                vendor.xiaomi.hardware.misys.common.Ashmem _arg0;
                _arg0 = data.readTypedObject(vendor.xiaomi.hardware.misys.common.Ashmem.CREATOR);
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                long _arg3;
                _arg3 = data.readLong();
                data.enforceNoDataAvail();
                this.attachBuffer();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getSize:
            {
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                data.enforceNoDataAvail();
                long _result = this.getSize();
                reply.writeNoException();
                reply.writeLong(_result);
                break;
            }
            // This code answers with getInterfaceVersion, and the implementation's value follows
            // the no-exception header.
            case 16777215:
            {
                reply.writeNoException();
                reply.writeInt(this.getInterfaceVersion());
                break;
            }
            // This code answers with getInterfaceHash, written as a string after the no-exception
            // header.
            case 16777214:
            {
                reply.writeNoException();
                reply.writeString(this.getInterfaceHash());
                break;
            }
            default:
            {
                // Binder handles its own system codes and returns false for anything else. A
                // caller's transact then returns false, which the Proxy turns into an
                // "unimplemented" RemoteException.
                return super.onTransact(code, data, reply, flags);
            }
            }
            // Returning true tells the binder layer that the reply parcel is filled and should be
            // sent back.
            return true;
        }
        /**
         * Client side: holds the remote binder and converts a method call into a transaction on
         * it.
         */
        public static class Proxy implements vendor.xiaomi.hardware.misys.common.IMiSysImpl
        {
            /**
             * The binder that transactions are sent to. asBinder returns it, so the proxy can
             * itself be passed on through other binder calls.
             */
            public final android.os.IBinder remote;
            public Proxy(android.os.IBinder remote)
            {
                this.remote = remote;
            }
            @Override public final android.os.IBinder asBinder()
            {
                return remote;
            }
            /**
             * Writes the token and arguments in the order onTransact reads them, and sends a
             * blocking call, since flags 0 means not one-way. Then it rethrows any exception the
             * service reported.
             */
            @Override public final void writeBuffer(java.lang.String directory, java.lang.String fileName, byte[] data, long size) throws android.os.RemoteException
            {
                // Parcel.obtain(binder) ties the data parcel to the target binder. Both parcels
                // come from a pool and go back to it in the finally block, even when transact or
                // readException throws.
                android.os.Parcel data_mp = android.os.Parcel.obtain(asBinder());
                android.os.Parcel reply_mp = android.os.Parcel.obtain();
                try {
                    data_mp.writeInterfaceToken(DESCRIPTOR);
                    data_mp.writeString(directory);
                    data_mp.writeString(fileName);
                    data_mp.writeByteArray(data);
                    data_mp.writeLong(size);
                    // transact returns false when the far side does not handle this code, and that
                    // case is turned into a RemoteException here.
                    boolean _status = remote.transact(Stub.TRANSACTION_writeBuffer, data_mp, reply_mp, 0);
                    if (!_status) {
                        throw new android.os.RemoteException("Method writeBuffer is unimplemented.");
                    }
                    // readException rethrows an exception the service wrote in place of the
                    // no-exception header; otherwise it consumes that header and returns.
                    reply_mp.readException();
                }
                finally {
                    // Both parcels are recycled only after the reply has been read, and neither
                    // may be used afterwards.
                    reply_mp.recycle();
                    data_mp.recycle();
                }
            }
            // Only writeBuffer is carried over the binder by this proxy.
            @Override public vendor.xiaomi.hardware.misys.common.FileInfo[] listFiles()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public java.lang.String getDeviceName()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public boolean isSupported()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void registerCallback()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void attachBuffer()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public int getInterfaceVersion()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void setBuffer()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void stop()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void release()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void reset()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public long getSize()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public java.lang.String getInterfaceHash()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public byte[] readBuffer()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void start()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public void flush()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public long getTimestamp()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public boolean isEnabled()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public boolean isValid()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public boolean isRunning()
            {
                throw new java.lang.UnsupportedOperationException();
            }
            @Override public boolean isConnected()
            {
                throw new java.lang.UnsupportedOperationException();
            }
        }
    }
    /**
     * Implementation with no binder behind it. Void methods do nothing and value methods return
     * null, false or zero. Because asBinder returns null, it cannot be sent to another process.
     */
    static class Default implements vendor.xiaomi.hardware.misys.common.IMiSysImpl
    {
        @Override public final void writeBuffer(java.lang.String directory, java.lang.String fileName, byte[] data, long size)
        {
        }
        @Override public final android.os.IBinder asBinder()
        {
            return null;
        }
        @Override public vendor.xiaomi.hardware.misys.common.FileInfo[] listFiles()
        {
            return null;
        }
        @Override public java.lang.String getDeviceName()
        {
            return null;
        }
        @Override public boolean isSupported()
        {
            return false;
        }
        @Override public void registerCallback()
        {
        }
        @Override public void attachBuffer()
        {
        }
        @Override public int getInterfaceVersion()
        {
            return 0;
        }
        @Override public void setBuffer()
        {
        }
        @Override public void stop()
        {
        }
        @Override public void release()
        {
        }
        @Override public void reset()
        {
        }
        @Override public long getSize()
        {
            return 0L;
        }
        @Override public java.lang.String getInterfaceHash()
        {
            return null;
        }
        @Override public byte[] readBuffer()
        {
            return null;
        }
        @Override public void start()
        {
        }
        @Override public void flush()
        {
        }
        @Override public long getTimestamp()
        {
            return 0L;
        }
        @Override public boolean isEnabled()
        {
            return false;
        }
        @Override public boolean isValid()
        {
            return false;
        }
        @Override public boolean isRunning()
        {
            return false;
        }
        @Override public boolean isConnected()
        {
            return false;
        }
    }
    /**
     * Every method except writeBuffer takes no arguments and declares no RemoteException.
     */
    public vendor.xiaomi.hardware.misys.common.FileInfo[] listFiles();
    public java.lang.String getDeviceName();
    public boolean isSupported();
    public void registerCallback();
    public void attachBuffer();
    public int getInterfaceVersion();
    public void setBuffer();
    public void stop();
    public void release();
    public void writeBuffer(java.lang.String directory, java.lang.String fileName, byte[] data, long size) throws android.os.RemoteException;
    public void reset();
    public long getSize();
    public java.lang.String getInterfaceHash();
    public byte[] readBuffer();
    public void start();
    public void flush();
    public long getTimestamp();
    public boolean isEnabled();
    public boolean isValid();
    public boolean isRunning();
    public boolean isConnected();
}
