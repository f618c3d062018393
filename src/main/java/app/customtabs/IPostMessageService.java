/*
 * Binder interface for receiving post-message calls. Stub registers under DESCRIPTOR, checks the
 * token on incoming calls, and routes code 2 to onMessageChannelReady and code 3 to onPostMessage
 * after reading their arguments in order. ParcelHelper decodes the optional Bundle. Both calls are
 * void, so replies carry only the no-exception marker.
 */
package app.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPostMessageService extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$IPostMessageService".replace('$', '.');

    void onMessageChannelReady(CustomTabsCallback customTabsCallback, Bundle extras) throws RemoteException;

    void onPostMessage(CustomTabsCallback customTabsCallback, String message, Bundle extras) throws RemoteException;

    abstract class ParcelHelper {
        /**
         * A leading 0 means null; otherwise the object follows and is built by the creator.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    abstract class Stub extends Binder implements IPostMessageService {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            this.attachInterface(this, IPostMessageService.DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = IPostMessageService.DESCRIPTOR;
            // Token checks apply only to codes in the call range; a wrong descriptor fails the
            // call before any argument is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else {
                switch (code) {
                    case 2:
                        // Reads the callback binder and then a Bundle behind a presence marker, so
                        // a sender must write them in this order.
                        onMessageChannelReady(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                        reply.writeNoException();
                        return true;
                    case 3:
                        // The message string sits between the callback binder and the Bundle.
                        onPostMessage(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                        reply.writeNoException();
                        return true;
                    default:
                        // Code 1 and any other unlisted code fall through to Binder's default
                        // handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
