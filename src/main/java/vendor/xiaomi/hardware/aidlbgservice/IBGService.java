/*
 * Binder interface that sends strings, ints, longs and an IEventCallback binder to a service and
 * gets back an int, a String or nothing. Default answers every call locally with zero, empty or
 * null results. Stub is the receiving side: onTransact checks the interface token, reads arguments
 * in the order Proxy writes them, calls the matching method, and writes a no-exception marker plus
 * any result. Proxy is the calling side: each method fills a pooled Parcel, sends it synchronously
 * through mRemote, rethrows any exception the reply carries, and recycles both parcels.
 */
package vendor.xiaomi.hardware.aidlbgservice;

public interface IBGService extends android.os.IInterface
{
  /**
   * Resolves to vendor.xiaomi.hardware.aidlbgservice.IBGService; it is written as the interface
   * token on every call and is the key passed to queryLocalInterface.
   */
  public static final String DESCRIPTOR = "vendor$xiaomi$hardware$aidlbgservice$IBGService".replace('$', '.');
  /**
   * Only setCapabilities and setEventCallback let a checked RemoteException escape from Proxy;
   * every other Proxy method catches it and rethrows it unchecked.
   */
  public void setCapabilities(String capabilities) throws android.os.RemoteException;
  public int setEventCallback(int eventCallbackType, vendor.xiaomi.hardware.aidlbgservice.IEventCallback callback) throws android.os.RemoteException;
  public void setTimestamps(int timestampType, long timestamp) throws android.os.RemoteException;
  public void setRequstCompleted(long timestamp) throws android.os.RemoteException;
  public int getStatus(int statusType, vendor.xiaomi.hardware.aidlbgservice.IEventCallback callback);
  public int getCount(int countType);
  public int getState(int stateType);
  public void setTag(String tag);
  public int getInterfaceVersion();
  public String getInterfaceHash();
  /**
   * Implementation with no IPC: setters do nothing, queries return 0 or an empty hash, and
   * asBinder returns null because no binder backs it.
   */
  public static class Default implements vendor.xiaomi.hardware.aidlbgservice.IBGService
  {
    @Override public final void setCapabilities(String capabilities)
    {
    }
    @Override public final int setEventCallback(int eventCallbackType, vendor.xiaomi.hardware.aidlbgservice.IEventCallback callback)
    {
      return 0;
    }
    @Override public void setTimestamps(int timestampType, long timestamp)
    {
    }
    @Override public void setRequstCompleted(long timestamp)
    {
    }
    @Override public int getStatus(int statusType, vendor.xiaomi.hardware.aidlbgservice.IEventCallback callback)
    {
      return 0;
    }
    @Override public int getCount(int countType)
    {
      return 0;
    }
    @Override public int getState(int stateType)
    {
      return 0;
    }
    @Override public void setTag(String tag)
    {
    }
    @Override
    public int getInterfaceVersion() {
      return 0;
    }
    @Override
    public String getInterfaceHash() {
      return "";
    }
    @Override
    public final android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements vendor.xiaomi.hardware.aidlbgservice.IBGService
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Marks the binder as VINTF-stable and registers this object under DESCRIPTOR, so
      // queryLocalInterface returns it to callers in the same process.
      this.markVintfStability();
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an vendor.xiaomi.hardware.aidlbgservice.IBGService interface,
     * generating a proxy if needed.
     */
    public static vendor.xiaomi.hardware.aidlbgservice.IBGService asInterface(android.os.IBinder obj)
    {
      // A null binder yields null, not a proxy. In the same process queryLocalInterface returns
      // the Stub itself, so calls skip parceling. Otherwise every call goes through a Proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof vendor.xiaomi.hardware.aidlbgservice.IBGService))) {
        return ((vendor.xiaomi.hardware.aidlbgservice.IBGService)iin);
      }
      return new vendor.xiaomi.hardware.aidlbgservice.IBGService.Stub.Proxy(obj);
    }
    @Override public final android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only codes in the call range must carry the interface token; INTERFACE_TRANSACTION lies
      // outside that range and is answered without one.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Meta transactions return at once, so they never reach the method switch below.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getInterfaceHash:
        {
          reply.writeNoException();
          reply.writeString(getInterfaceHash());
          return true;
        }
        // LAST_CALL_TRANSACTION equals TRANSACTION_getInterfaceVersion: FIRST_CALL_TRANSACTION (1)
        // plus 16777214 is 16777215, the last call code.
        case android.os.IBinder.LAST_CALL_TRANSACTION:
        {
          reply.writeNoException();
          reply.writeInt(getInterfaceVersion());
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_setCapabilities:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          // enforceNoDataAvail throws if unread bytes remain, so a caller that sends extra
          // arguments is rejected rather than silently accepted.
          data.enforceNoDataAvail();
          this.setCapabilities(_arg0);
          // The no-exception marker must come before any result, because Proxy calls readException
          // before it reads the result.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_setEventCallback:
        {
          int _arg0;
          _arg0 = data.readInt();
          vendor.xiaomi.hardware.aidlbgservice.IEventCallback _arg1;
          // The callback arrives as a strong binder after the int, matching the order of Proxy's
          // writeStrongInterface; a null binder gives a null callback.
          android.os.IBinder _binder = data.readStrongBinder();
          if (_binder == null) {
            _arg1 = null;
          } else {
            // Use the local callback directly, otherwise wrap the remote binder in a proxy
            android.os.IInterface _iin = _binder.queryLocalInterface(vendor.xiaomi.hardware.aidlbgservice.IEventCallback.DESCRIPTOR);
            _arg1 = ((_iin != null) && (_iin instanceof vendor.xiaomi.hardware.aidlbgservice.IEventCallback))
                ? ((vendor.xiaomi.hardware.aidlbgservice.IEventCallback) _iin)
                : new vendor.xiaomi.hardware.aidlbgservice.IEventCallback.Stub.Proxy(_binder);
          }
          data.enforceNoDataAvail();
          int _result = this.setEventCallback(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          break;
        }
        // TRANSACTION_start carries setTimestamps, with an int type followed by a long timestamp.
        case TRANSACTION_start:
        {
          int _arg0;
          _arg0 = data.readInt();
          long _arg1;
          _arg1 = data.readLong();
          data.enforceNoDataAvail();
          this.setTimestamps(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        // TRANSACTION_release carries setRequstCompleted, with a single long.
        case TRANSACTION_release:
        {
          long _arg0;
          _arg0 = data.readLong();
          data.enforceNoDataAvail();
          this.setRequstCompleted(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getStatus:
        {
          int _arg0;
          _arg0 = data.readInt();
          android.os.IBinder _binder = data.readStrongBinder();
          // Same unwrapping as setEventCallback; the callback stays null when no binder was sent.
          vendor.xiaomi.hardware.aidlbgservice.IEventCallback _arg1 = null;
          if (_binder != null) {
            android.os.IInterface _iin = _binder.queryLocalInterface(vendor.xiaomi.hardware.aidlbgservice.IEventCallback.DESCRIPTOR);
            _arg1 = ((_iin != null) && (_iin instanceof vendor.xiaomi.hardware.aidlbgservice.IEventCallback))
                ? ((vendor.xiaomi.hardware.aidlbgservice.IEventCallback) _iin)
                : new vendor.xiaomi.hardware.aidlbgservice.IEventCallback.Stub.Proxy(_binder);
          }
          data.enforceNoDataAvail();
          int _result = this.getStatus(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          break;
        }
        case TRANSACTION_getCount:
        {
          int _arg0;
          _arg0 = data.readInt();
          data.enforceNoDataAvail();
          int _result = this.getCount(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          break;
        }
        case TRANSACTION_getState:
        {
          int _arg0;
          _arg0 = data.readInt();
          data.enforceNoDataAvail();
          int _result = this.getState(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          break;
        }
        case TRANSACTION_setTag:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          data.enforceNoDataAvail();
          this.setTag(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes not matched above go to Binder.onTransact, which returns false for codes it does
          // not handle; Proxy then raises its unimplemented RemoteException.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Every dispatched method ends here and reports the transaction as handled.
      return true;
    }
    public static class Proxy implements vendor.xiaomi.hardware.aidlbgservice.IBGService
    {
      /**
       * Binder of the remote Stub; every Proxy call goes through it.
       */
      public final android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public final android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public final void setCapabilities(String capabilities) throws android.os.RemoteException
      {
        // Both parcels come from a pool and return to it in finally, even when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(capabilities);
          // Flag 0 makes the call synchronous, so transact waits for the reply. A false status
          // means the receiving side did not handle this code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCapabilities, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method setCapabilities is unimplemented.");
          }
          // readException rethrows any exception the Stub wrote in place of the no-exception
          // marker.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public final int setEventCallback(int eventCallbackType, vendor.xiaomi.hardware.aidlbgservice.IEventCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(eventCallbackType);
          // Writes callback.asBinder(), or a null binder when callback is null; passing an
          // IEventCallback.Default also sends null, because its asBinder returns null.
          _data.writeStrongInterface(callback);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setEventCallback, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method setEventCallback is unimplemented.");
          }
          _reply.readException();
          // The result is read only after readException, matching the order in which the Stub
          // writes its reply.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setTimestamps(int timestampType, long timestamp)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(timestampType);
          _data.writeLong(timestamp);
          // setTimestamps is sent under TRANSACTION_start, which the Stub maps back to
          // setTimestamps.
          boolean _status = mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method setTimestamps is unimplemented.");
          }
          _reply.readException();
        }
        catch (android.os.RemoteException _aidl_re) {
          // setTimestamps() declares no checked exception, so the RemoteException is rethrown as an
          // unchecked one.
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setRequstCompleted(long timestamp)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(timestamp);
          // Sent under TRANSACTION_release; this code must stay paired with setRequstCompleted in
          // the Stub's switch.
          boolean _status = mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method setRequstCompleted is unimplemented.");
          }
          _reply.readException();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public int getStatus(int statusType, vendor.xiaomi.hardware.aidlbgservice.IEventCallback callback)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(statusType);
          // The callback is sent the same way as in setEventCallback, and the Stub reads it after
          // statusType.
          _data.writeStrongInterface(callback);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method getStatus is unimplemented.");
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getCount(int countType)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(countType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getCount, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method getCount is unimplemented.");
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getState(int stateType)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stateType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method getState is unimplemented.");
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setTag(String tag)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(tag);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setTag, _data, _reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method setTag is unimplemented.");
          }
          _reply.readException();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override
      public int getInterfaceVersion() {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Sends TRANSACTION_getInterfaceVersion, the same value as LAST_CALL_TRANSACTION, which
          // the Stub answers with getInterfaceVersion. Each call costs one transaction, because
          // nothing is cached.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getInterfaceVersion, data, reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method getInterfaceVersion is unimplemented.");
          }
          reply.readException();
          return reply.readInt();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
      }
      @Override
      public String getInterfaceHash() {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // The Stub answers this code in its first switch, before the interface token is checked
          // against method dispatch.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getInterfaceHash, data, reply, 0);
          if (!_status) {
            throw new android.os.RemoteException("Method getInterfaceHash is unimplemented.");
          }
          reply.readException();
          return reply.readString();
        }
        catch (android.os.RemoteException _aidl_re) {
          throw _aidl_re.rethrowFromSystemServer();
        }
        finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION plus an offset. Stub and Proxy here share these values,
     * and a peer that uses other offsets would reach the wrong method or none.
     */
    static final int TRANSACTION_setCapabilities = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setEventCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_setTag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    /**
     * FIRST_CALL_TRANSACTION (1) plus 16777214 gives 16777215, equal to LAST_CALL_TRANSACTION at
     * the top of the call range; getInterfaceHash takes the code just below it.
     */
    static final int TRANSACTION_getInterfaceVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16777214);
    static final int TRANSACTION_getInterfaceHash = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16777213);
  }
}
