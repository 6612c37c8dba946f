/*
 * Server side of a Binder interface: the constructor registers this object under a descriptor, and
 * onTransact routes incoming calls to handleTransaction, which subclasses override. The base
 * handleTransaction handles nothing and returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A binder stub for handling incoming transactions. */
public class InterfaceBinderStub extends Binder implements IInterface {

  protected InterfaceBinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected boolean handleTransaction(int transactionCode, Parcel dataParcel) {
    return false;
  }

  @Override
  public final boolean onTransact(int code, Parcel dataParcel, Parcel replyParcel, int flags)
      throws RemoteException {
    // 16777215 equals IBinder.LAST_CALL_TRANSACTION; codes above it go to Binder's built-in
    // handling, and any it does not handle still fall through to handleTransaction. Lower codes
    // must carry the matching interface token, or enforceInterface throws SecurityException.
    if (code > 16777215) {
      if (super.onTransact(code, dataParcel, replyParcel, flags)) {
        return true;
      }
    } else {
      dataParcel.enforceInterface(getInterfaceDescriptor());
    }
    return handleTransaction(code, dataParcel);
  }
}
