/*
 * Client side of a Binder interface. Callers take a request Parcel stamped with the descriptor
 * from newRequestParcel, fill it, and pass it with a transaction code to transactAndCheck, which
 * sends it synchronously and returns the reply. The request is recycled by transactAndCheck in
 * every case, so the caller must not touch it afterwards, while the returned reply belongs to the
 * caller.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.os.StrictMode;

/** Binder proxy object. */
public class BinderInterfaceProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected BinderInterfaceProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  public final Parcel newRequestParcel() {
    Parcel obtain = Parcel.obtain();
    // The token lets the receiving side's enforceInterface confirm both ends use the same
    // descriptor.
    obtain.writeInterfaceToken(descriptor);
    return obtain;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  public final Parcel transactAndCheck(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      IBinder remote = this.remote;
      boolean unused = remote.transact(code, request, reply, 0);
      // readException rethrows any exception the other side wrote into the reply; only for a local
      // Binder whose calling pid is this process is StrictMode relaxed to LAX around it and
      // restored afterwards.
      if (!(remote instanceof Binder) || Binder.getCallingPid() != Process.myPid()) {
        reply.readException();
      } else {
        StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.getThreadPolicy();
        try {
          StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
          reply.readException();
        } finally {
          StrictMode.setThreadPolicy(oldThreadPolicy);
        }
      }
    } catch (RuntimeException e) {
      // When an exception is rethrown the reply is recycled first, since the caller never receives
      // it.
      reply.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    return reply;
  }
}
