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
        // коды до IBinder.LAST_CALL_TRANSACTION — собственные транзакции интерфейса
        if (code <= 16777215) {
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
     * Обрабатывает транзакции, специфичные для RPC данного объекта. Вызывается из
     * {@link #onTransact(int, Parcel, Parcel, int)} после проверки дескриптора интерфейса
     * либо если стандартная обработка {@link Binder} не приняла транзакцию.
     *
     * @param code транзакция IBinder, как описано в {@link #onTransact(int, Parcel, Parcel, int)}
     * @param data данные, как описано в {@link #onTransact(int, Parcel, Parcel, int)}
     * @param reply ответ, как описано в {@link #onTransact(int, Parcel, Parcel, int)}
     * @param flags флаги, как описано в {@link #onTransact(int, Parcel, Parcel, int)}
     * @return {@code true}, если транзакция обработана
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
