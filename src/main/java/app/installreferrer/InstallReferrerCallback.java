/*
 * Receives the install referrer result over Binder: a remote caller sends transaction 1 with a
 * string, which becomes onSuccess, or transaction 2 with an int code and a message, which becomes
 * onError. CallbackStub registers itself under the interface descriptor so that
 * queryLocalInterface finds the local object, and implementers supply the two callbacks.
 */
package app.installreferrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerCallback extends IInterface {

    abstract class CallbackStub extends Binder implements InstallReferrerCallback {

        public CallbackStub() {
            attachInterface(this, "ru.vk.store.sdk.install.referrer.GetInstallReferrerCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transactions in the user range must carry the same descriptor token, which
            // enforceInterface checks before any payload is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.vk.store.sdk.install.referrer.GetInstallReferrerCallback");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("ru.vk.store.sdk.install.referrer.GetInstallReferrerCallback");
                return true;
            }
            if (code == 1) {
                onSuccess(data.readString());
                reply.writeNoException();
                return true;
            }
            if (code == 2) {
                // The payload is read in the sender's order, the int before the string; swapping
                // the reads would misparse the parcel.
                onError(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onError(int code, String message);
    void onSuccess(String installReferrer);
}
