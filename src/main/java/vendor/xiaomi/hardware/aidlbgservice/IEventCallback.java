/*
 * Binder interface whose five notify methods each send arguments to the binder's owner and return
 * the String it replies. Default returns null, 0 or an empty string without any IPC. Stub unpacks
 * each call in onTransact in the order Proxy writes it, and writes the String result after the
 * no-exception marker. Proxy routes all five calls through one helper, call, and answers version
 * and hash queries locally with 0 and an empty string.
 */
package vendor.xiaomi.hardware.aidlbgservice;

public interface IEventCallback extends android.os.IInterface
{
  /**
   * Resolves to vendor.xiaomi.hardware.aidlbgservice.IEventCallback; IBGService.Stub also uses it
   * to find a callback that lives in the same process.
   */
  public static final String DESCRIPTOR = "vendor$xiaomi$hardware$aidlbgservice$IEventCallback".replace('$', '.');
  public java.lang.String notifySnapshotAvailability(int availability) throws android.os.RemoteException;
  public java.lang.String onCaptureCompleted(String imageName, int frameNumber, String json) throws android.os.RemoteException;
  public java.lang.String onCaptureFailed(String imageName, int frameNumber, String json) throws android.os.RemoteException;
  public java.lang.String notifyCallback(vendor.xiaomi.hardware.aidlbgservice.CallbackData data) throws android.os.RemoteException;
  public java.lang.String notifyCallbackInfo(vendor.xiaomi.hardware.aidlbgservice.CallbackInfo info) throws android.os.RemoteException;
  public int getInterfaceVersion() throws android.os.RemoteException;
  public String getInterfaceHash() throws android.os.RemoteException;
  /**
   * asBinder returns null, so passing a Default to IBGService sends a null binder and the
   * receiving service gets a null callback.
   */
  public static class Default implements vendor.xiaomi.hardware.aidlbgservice.IEventCallback
  {
    @Override public java.lang.String notifySnapshotAvailability(int availability)
    {
      return null;
    }
    @Override public java.lang.String onCaptureCompleted(String imageName, int frameNumber, String json)
    {
      return null;
    }
    @Override public java.lang.String onCaptureFailed(String imageName, int frameNumber, String json)
    {
      return null;
    }
    @Override public java.lang.String notifyCallback(vendor.xiaomi.hardware.aidlbgservice.CallbackData data)
    {
      return null;
    }
    @Override public java.lang.String notifyCallbackInfo(vendor.xiaomi.hardware.aidlbgservice.CallbackInfo info)
    {
      return null;
    }
    @Override public int getInterfaceVersion()
    {
      return 0;
    }
    @Override public String getInterfaceHash()
    {
      return "";
    }
    @Override
    public final android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements vendor.xiaomi.hardware.aidlbgservice.IEventCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets IBGService.Stub use this object directly, without a
      // Proxy, when both live in the same process.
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
        // Version queries arrive at LAST_CALL_TRANSACTION; this Stub defines no separate constant
        // for them.
        case android.os.IBinder.LAST_CALL_TRANSACTION:
        {
          reply.writeNoException();
          reply.writeInt(getInterfaceVersion());
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_notifySnapshotAvailability:
        {
          int _arg0;
          _arg0 = data.readInt();
          data.enforceNoDataAvail();
          java.lang.String _result = this.notifySnapshotAvailability(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_onCaptureCompleted:
        {
          // Reads imageName, frameNumber and json in the order Proxy writes them; the local names
          // differ from that order, but the call passes the values in interface order.
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          data.enforceNoDataAvail();
          java.lang.String _result = this.onCaptureCompleted(_arg1, _arg0, _arg2);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_onCaptureFailed:
        {
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg2;
          _arg2 = data.readString();
          data.enforceNoDataAvail();
          java.lang.String _result = this.onCaptureFailed(_arg1, _arg0, _arg2);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_notifyCallback:
        {
          vendor.xiaomi.hardware.aidlbgservice.CallbackData _arg0;
          // readTypedObject reads a presence marker and then the record through
          // CallbackData.CREATOR, and gives null when the sender passed null.
          _arg0 = data.readTypedObject(vendor.xiaomi.hardware.aidlbgservice.CallbackData.CREATOR);
          data.enforceNoDataAvail();
          java.lang.String _result = this.notifyCallback(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_notifyCallbackInfo:
        {
          vendor.xiaomi.hardware.aidlbgservice.CallbackInfo _arg0;
          // Same pattern as notifyCallback, using CallbackInfo.CREATOR.
          _arg0 = data.readTypedObject(vendor.xiaomi.hardware.aidlbgservice.CallbackInfo.CREATOR);
          data.enforceNoDataAvail();
          java.lang.String _result = this.notifyCallbackInfo(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          break;
        }
        default:
        {
          // Codes not matched above fall through to Binder.onTransact.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    public static class Proxy implements vendor.xiaomi.hardware.aidlbgservice.IEventCallback
    {
      public final android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public final android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public java.lang.String notifySnapshotAvailability(int availability) throws android.os.RemoteException
      {
        // Each notify method supplies only its code, a name for the error message, and a lambda
        // that writes its arguments.
        return call(Stub.TRANSACTION_notifySnapshotAvailability, "notifySnapshotAvailability", data -> data.writeInt(availability));
      }
      @Override public java.lang.String onCaptureCompleted(String imageName, int frameNumber, String json) throws android.os.RemoteException
      {
        return call(Stub.TRANSACTION_onCaptureCompleted, "onCaptureCompleted", data -> {
          data.writeString(imageName);
          data.writeInt(frameNumber);
          data.writeString(json);
        });
      }
      @Override public java.lang.String onCaptureFailed(String imageName, int frameNumber, String json) throws android.os.RemoteException
      {
        return call(Stub.TRANSACTION_onCaptureFailed, "onCaptureFailed", data -> {
          data.writeString(imageName);
          data.writeInt(frameNumber);
          data.writeString(json);
        });
      }
      @Override public java.lang.String notifyCallback(vendor.xiaomi.hardware.aidlbgservice.CallbackData callbackData) throws android.os.RemoteException
      {
        // A null callbackData is sent as a null marker, which the Stub reads back as null.
        return call(Stub.TRANSACTION_notifyCallback, "notifyCallback", data -> data.writeTypedObject(callbackData, 0));
      }
      @Override public java.lang.String notifyCallbackInfo(vendor.xiaomi.hardware.aidlbgservice.CallbackInfo info) throws android.os.RemoteException
      {
        return call(Stub.TRANSACTION_notifyCallbackInfo, "notifyCallbackInfo", data -> data.writeTypedObject(info, 0));
      }
      /**
       * Writes the interface token and the arguments in the order the Stub reads them, and returns
       * the String the Stub replies.
       */
      private java.lang.String call(int code, String method, java.util.function.Consumer<android.os.Parcel> arguments) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The arguments go after the token, so the Stub's enforceInterface reads the token
          // first.
          arguments.accept(_data);
          boolean _status = mRemote.transact(code, _data, _reply, 0);
          // False means the receiving Binder did not handle this code.
          if (!_status) {
            throw new android.os.RemoteException("Method " + method + " is unimplemented.");
          }
          _reply.readException();
          // The reply is a single String, which the Stub may have written as null.
          return _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Returns 0 locally, without a transaction.
       */
      @Override public int getInterfaceVersion()
      {
        return 0;
      }
      /**
       * Returns an empty string locally, without a transaction.
       */
      @Override public String getInterfaceHash()
      {
        return "";
      }
    }
    /**
     * Numbering follows these constants, not the order of the interface's methods; the Stub and
     * any peer must use the same values.
     */
    static final int TRANSACTION_notifyCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_notifySnapshotAvailability = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_notifyCallbackInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onCaptureCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onCaptureFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    /**
     * FIRST_CALL_TRANSACTION (1) plus 16777213 gives 16777214, one below LAST_CALL_TRANSACTION,
     * which the Stub uses for version queries.
     */
    static final int TRANSACTION_getInterfaceHash = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16777213);
  }
}
