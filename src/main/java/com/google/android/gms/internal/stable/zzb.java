package com.google.android.gms.internal.stable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {

    /**
     * Codes above the user range go to Binder first. If it does not accept them, they still reach
     * dispatchTransaction.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to IBinder.LAST_CALL_TRANSACTION are the interface's own transactions
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            // Throws SecurityException when the caller's descriptor differs, so only matching
            // clients get dispatched.
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles the transactions specific to this object's RPC. Called from
     * {@link #onTransact(int, Parcel, Parcel, int)} after the interface descriptor is checked,
     * or when the standard {@link Binder} handling did not accept the transaction.
     *
     * @param code the IBinder transaction, as in {@link #onTransact(int, Parcel, Parcel, int)}
     * @param data the data, as in {@link #onTransact(int, Parcel, Parcel, int)}
     * @param reply the reply, as in {@link #onTransact(int, Parcel, Parcel, int)}
     * @param flags the flags, as in {@link #onTransact(int, Parcel, Parcel, int)}
     * @return {@code true} if the transaction was handled
     */
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // By default nothing is handled, so the caller sees the transaction as failed.
        return false;
    }

    public zzb(String descriptor) {
        // Registers this object, so a same-process queryLocalInterface call with this descriptor
        // returns it directly.
        attachInterface(this, descriptor);
    }
}
