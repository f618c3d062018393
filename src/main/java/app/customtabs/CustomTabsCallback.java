/*
 * Binder IPC plumbing for a callback interface. Stub receives incoming transactions and dispatches
 * them to its own abstract implementations of the declared methods. Proxy turns local calls into
 * transactions on a remote IBinder. Each call is marshalled as the interface token followed by the
 * arguments in declaration order, with nullable Parcelables framed by ParcelHelper, so Proxy's
 * write order and Stub's read order for the same code must match. Most calls are one-way;
 * onMessageChannelReady, onPostMessage and extraCallbackWithResult wait for a reply that carries
 * any remote exception and, for the last, a Bundle.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {
    /**
     * Resolves to android.support.customtabs.ICustomTabsCallback. Proxy writes it as the interface
     * token and Stub enforces it, so both ends must use the same value.
     */
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    void onMinimized(Bundle bundle) throws RemoteException;

    void onUnminimized(Bundle bundle) throws RemoteException;

    void onActivityResized(int type, int state, Bundle extras) throws RemoteException;

    void onNavigationEvent(int state, Bundle extras) throws RemoteException;

    void onPostMessage(String actionName, Bundle extras) throws RemoteException;

    void onMessageChannelReady(Bundle extras) throws RemoteException;

    void onRelationshipValidationResult(int type, Uri uri, boolean aux, Bundle extras) throws RemoteException;

    void onActivityLayout(int state, int left, int top, int right, int bottom, Bundle bundle) throws RemoteException;

    Bundle extraCallbackWithResult(String action, Bundle extras) throws RemoteException;

    void extraCallback(String type, Bundle extras) throws RemoteException;

    void onWarmupCompleted(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements CustomTabsCallback {
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and implementation share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation itself when the binder has one
         * registered under DESCRIPTOR, and otherwise a Proxy that marshals each call across the
         * binder.
         */
        public static CustomTabsCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface == null || !(iInterface instanceof CustomTabsCallback)) ? new Proxy(binder) : (CustomTabsCallback) iInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes in the user call range must start with the matching interface token, which
         * enforceInterface checks before any argument is read. INTERFACE_TRANSACTION is answered
         * with the descriptor so a caller can ask which interface the binder implements.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            // Each case reads arguments in the same order the matching Proxy method writes them;
            // changing one side alone shifts every later read.
            switch (code) {
                // Codes 2, 3, 6 and 8 to 12 are sent one-way by Proxy with a null reply, so these
                // cases write nothing to reply.
                case 2:
                    onNavigationEvent(data.readInt(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 3:
                    extraCallback(data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 4:
                    onMessageChannelReady((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    // Codes 4, 5 and 7 are two-way: writeNoException marks success so that Proxy's
                    // readException returns normally.
                    reply.writeNoException();
                    return true;
                case 5:
                    onPostMessage(data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case 6:
                    // The boolean travels as an int between the Uri and the Bundle; any non-zero
                    // value reads as true.
                    onRelationshipValidationResult(data.readInt(), (Uri) ParcelHelper.readParcelable(data, Uri.CREATOR), data.readInt() != 0, (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 7:
                    Bundle res = extraCallbackWithResult(data.readString(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // The result Bundle follows the no-exception marker; a null result is sent as
                    // a lone 0 flag, which Proxy turns back into null.
                    ParcelHelper.writeParcelable(reply, res, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 8:
                    onActivityResized(data.readInt(), data.readInt(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 9:
                    onWarmupCompleted((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 10:
                    // Five ints in the order state, left, top, right, bottom, then the Bundle.
                    onActivityLayout(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 11:
                    onMinimized((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                case 12:
                    onUnminimized((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;
                default:
                    // Codes with no case here go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side that asInterface returns for a binder with no local implementation; it holds
         * no state besides the remote binder.
         */
        private static class Proxy implements CustomTabsCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onMinimized(Bundle bundle) throws RemoteException {
                // This is the pattern every one-way method follows. It obtains a Parcel, writes
                // the token and the arguments, and calls transact with FLAG_ONEWAY and a null
                // reply. It recycles the Parcel in finally so the Parcel goes back to the pool
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelable(_data, bundle, 0);
                    this.remote.transact(11, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onUnminimized(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelable(_data, bundle, 0);
                    this.remote.transact(12, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the Proxy itself.
                return this.remote;
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onActivityLayout(int state, int left, int top, int right, int bottom, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(left);
                    _data.writeInt(top);
                    _data.writeInt(right);
                    _data.writeInt(bottom);
                    ParcelHelper.writeParcelable(_data, bundle, 0);
                    this.remote.transact(10, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onNavigationEvent(int state, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    this.remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public Bundle extraCallbackWithResult(String action, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    return (Bundle) ParcelHelper.readParcelable(_reply, Bundle.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void extraCallback(String type, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    this.remote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onWarmupCompleted(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelable(_data, bundle, 0);
                    this.remote.transact(9, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onMessageChannelReady(Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    // Two-way like extraCallbackWithResult, but the reply only carries the
                    // exception status.
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onActivityResized(int type, int state, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(state);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    this.remote.transact(8, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onPostMessage(String actionName, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(actionName);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // app.customtabs.CustomTabsCallback
            public void onRelationshipValidationResult(int type, Uri uri, boolean aux, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    ParcelHelper.writeParcelable(_data, uri, 0);
                    // Encodes aux as 1 or 0 to match the readInt() != 0 test in Stub.
                    _data.writeInt(aux ? 1 : 0);
                    ParcelHelper.writeParcelable(_data, extras, 0);
                    this.remote.transact(6, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Frames a nullable Parcelable as an int presence flag followed by its content, so null
     * survives the trip between Proxy and Stub.
     */
    public static abstract class ParcelHelper {
        private static Object readParcelable(Parcel data, Parcelable.Creator creator) {
            // Example: a flag of 0 yields null without touching the creator; any non-zero flag
            // makes the creator read the object that follows.
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        /**
         * Writes 1 followed by the object's own data, or a single 0 for null; parcelableFlags is
         * passed unchanged to writeToParcel.
         */
        private static void writeParcelable(Parcel out, Parcelable value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
