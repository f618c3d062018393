/*
 * Binder interface for a custom tabs service, split into a receiving Stub and a sending Proxy that
 * must agree on transaction codes, argument order and DESCRIPTOR. Stub.onTransact checks the
 * interface token, reads the arguments for each code in a fixed order and calls the abstract
 * method. It then writes a no-exception marker followed by the result. Proxy writes the token and
 * arguments in that same order and reads the marker before the result, while ParcelHelper encodes
 * nullable Parcelables behind an int presence marker.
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

import java.util.List;

public interface ICustomTabsService extends IInterface {
    /**
     * Computed once when the interface is initialized. The stub registers under it and checks
     * incoming tokens against it, and the proxy writes it as the token, so both ends must hold the
     * same value.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    /**
     * Code 4: the stub reads a callback binder, a nullable Uri, a nullable Bundle and a typed list
     * of Bundles, in that order.
     */
    boolean mayLaunchUrl(CustomTabsCallback customTabsCallback, Uri uri, Bundle bundle, List<Bundle> list);

    /**
     * Code 5: a string, then a nullable Bundle; the returned Bundle goes back behind a presence
     * marker and may be null.
     */
    Bundle extraCommand(String str, Bundle bundle);

    /**
     * Code 6: a callback binder, then a nullable Bundle.
     */
    boolean updateVisuals(CustomTabsCallback customTabsCallback, Bundle bundle);

    /**
     * Code 10: Proxy sends the callback binder, followed by the Bundle behind a presence marker.
     */
    boolean newSessionWithExtras(CustomTabsCallback customTabsCallback, Bundle bundle) throws RemoteException;

    /**
     * Code 3: only the callback binder is sent.
     */
    boolean newSession(CustomTabsCallback customTabsCallback) throws RemoteException;

    /**
     * Code 7: a callback binder, then a nullable Uri.
     */
    boolean requestPostMessageChannel(CustomTabsCallback customTabsCallback, Uri uri);

    /**
     * Code 8: a callback binder, a string and a nullable Bundle; the int result is written back
     * unchanged.
     */
    int postMessage(CustomTabsCallback customTabsCallback, String str, Bundle bundle);

    /**
     * Code 14: the second binder is passed through as read instead of being converted to an
     * interface.
     */
    boolean setEngagementSignalsCallback(CustomTabsCallback customTabsCallback, IBinder iBinder, Bundle bundle);

    /**
     * Code 12: the int sits between the Uri and the Bundle.
     */
    boolean receiveFile(CustomTabsCallback customTabsCallback, Uri uri, int i, Bundle bundle);

    /**
     * Code 11: a callback binder, a nullable Uri and a nullable Bundle.
     */
    boolean requestPostMessageChannelWithExtras(CustomTabsCallback customTabsCallback, Uri uri, Bundle bundle);

    /**
     * Code 18: a callback binder, then a nullable Bundle.
     */
    boolean D(AuthTabCallback callback, Bundle bundle);

    /**
     * Code 15: the method is void, so the reply holds only the no-exception marker.
     */
    void C(CustomTabsCallback customTabsCallback, Uri uri, Bundle bundle);

    /**
     * Code 9: the int is read right after the callback binder, before the Uri and the Bundle.
     */
    boolean validateRelationship(CustomTabsCallback customTabsCallback, int i, Uri uri, Bundle bundle);

    /**
     * Code 16: the Uri list is read with createTypedArrayList, and the reply holds only the
     * no-exception marker.
     */
    void A(CustomTabsCallback customTabsCallback, List<Uri> list, Bundle bundle);

    /**
     * Code 2: the long is the only argument.
     */
    boolean warmup(long j) throws RemoteException;

    /**
     * Code 13: a callback binder, then a nullable Bundle.
     */
    boolean isEngagementSignalsApiAvailable(CustomTabsCallback customTabsCallback, Bundle bundle);

    /**
     * Stub uses readParcelable to decode arguments and writeParcelable for the extraCommand reply.
     * Proxy uses writeParcelable for the Bundle of newSessionWithExtras.
     */
    public static abstract class ParcelHelper {
        /**
         * Reads a nullable Parcelable. A leading int 0 means null; any other value means the
         * object follows. Must mirror writeParcelable.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes the 1/0 presence marker that readParcelable expects, then the object when it is
         * present. The flags are passed through to writeToParcel.
         */
        private static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * Receiving side. A subclass supplies the methods, and the constructor attaches this object
     * under DESCRIPTOR so that asInterface in the same process returns it directly.
     */
    public static abstract class Stub extends Binder implements ICustomTabsService {

        public Stub() {
            attachInterface(this, ICustomTabsService.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when queryLocalInterface finds an
         * ICustomTabsService under DESCRIPTOR. Otherwise it returns a Proxy that marshals calls
         * over the binder.
         */
        public static ICustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ICustomTabsService.DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ICustomTabsService)) ? new Proxy(iBinder) : (ICustomTabsService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only codes in the call range carry an interface token. enforceInterface reads it and
            // fails the call when it does not match DESCRIPTOR, which also moves the parcel to the
            // first argument.
            if (i >= IBinder.FIRST_CALL_TRANSACTION && i <= IBinder.LAST_CALL_TRANSACTION) {
                parcel.enforceInterface(ICustomTabsService.DESCRIPTOR);
            }
            // The built-in interface query is answered with the descriptor, without a token check.
            if (i == IBinder.INTERFACE_TRANSACTION) {
                parcel2.writeString(ICustomTabsService.DESCRIPTOR);
                return true;
            }
            // Every handled case writes the no-exception marker before any result, matching
            // Proxy's readException followed by readInt; booleans travel as 1 or 0.
            switch (i) {
                case 2:
                    boolean warmup = warmup(parcel.readLong());
                    parcel2.writeNoException();
                    parcel2.writeInt(warmup ? 1 : 0);
                    return true;
                case 3:
                    boolean newSession = newSession(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    parcel2.writeInt(newSession ? 1 : 0);
                    return true;
                case 4:
                    // The typed Bundle list is read last, after the two presence-marked arguments.
                    boolean mayLaunchUrl = mayLaunchUrl(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Uri) ParcelHelper.readParcelable(parcel, Uri.CREATOR), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR), parcel.createTypedArrayList(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(mayLaunchUrl ? 1 : 0);
                    return true;
                case 5:
                    Bundle extraCommand = extraCommand(parcel.readString(), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    // The returned Bundle uses the return-value write flag and the same presence
                    // marker, so a null result arrives as null.
                    ParcelHelper.writeParcelable(parcel2, extraCommand, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 6:
                    boolean updateVisuals = updateVisuals(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(updateVisuals ? 1 : 0);
                    return true;
                case 7:
                    boolean requestPostMessageChannel = requestPostMessageChannel(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Uri) ParcelHelper.readParcelable(parcel, Uri.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(requestPostMessageChannel ? 1 : 0);
                    return true;
                case 8:
                    int postMessage = postMessage(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(postMessage);
                    return true;
                case 9:
                    boolean validateRelationship = validateRelationship(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt(), (Uri) ParcelHelper.readParcelable(parcel, Uri.CREATOR), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(validateRelationship ? 1 : 0);
                    return true;
                case 10:
                    boolean newSessionWithExtras = newSessionWithExtras(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(newSessionWithExtras ? 1 : 0);
                    return true;
                case 11:
                    boolean requestPostMessageChannelWithExtras = requestPostMessageChannelWithExtras(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Uri) ParcelHelper.readParcelable(parcel, Uri.CREATOR), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(requestPostMessageChannelWithExtras ? 1 : 0);
                    return true;
                case 12:
                    boolean receiveFile = receiveFile(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Uri) ParcelHelper.readParcelable(parcel, Uri.CREATOR), parcel.readInt(), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(receiveFile ? 1 : 0);
                    return true;
                case 13:
                    boolean isEngagementSignalsApiAvailable = isEngagementSignalsApiAvailable(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(isEngagementSignalsApiAvailable ? 1 : 0);
                    return true;
                case 14:
                    // The engagement binder is handed over as read, without asInterface.
                    boolean setEngagementSignalsCallback = setEngagementSignalsCallback(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readStrongBinder(), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(setEngagementSignalsCallback ? 1 : 0);
                    return true;
                case 15:
                    C(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), (Uri) ParcelHelper.readParcelable(parcel, Uri.CREATOR), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    return true;
                case 16:
                    A(CustomTabsCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.createTypedArrayList(Uri.CREATOR), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    return true;
                case 17:
                // Code 17, code 1 and any unlisted code get no handling here and go to Binder's
                // default onTransact.
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
                case 18:
                    // This is the only call whose callback is decoded through AuthTabCallback instead of
                    // CustomTabsCallback.
                    boolean resultD = D(AuthTabCallback.Stub.asInterface(parcel.readStrongBinder()), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(resultD ? 1 : 0);
                    return true;
            }
        }

        /**
         * Sending side, returned by asInterface for binders that are not local; it holds only the
         * remote binder.
         */
        private static class Proxy implements ICustomTabsService {
            private IBinder binder;

            Proxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public boolean warmup(long j) throws RemoteException {
                // Request and reply parcels come from the pool and are recycled in finally,
                // including when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token comes first so that the stub's enforceInterface can check it
                    // before reading the long.
                    obtain.writeInterfaceToken(ICustomTabsService.DESCRIPTOR);
                    obtain.writeLong(j);
                    // Flag 0 makes this a blocking call that waits for the reply parcel to be
                    // filled.
                    this.binder.transact(2, obtain, obtain2, 0);
                    // Rethrows an exception the remote side wrote in place of the no-exception
                    // marker; this must be read before the result.
                    obtain2.readException();
                    // Any non-zero int is true, mirroring the stub's 1 or 0.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean newSession(CustomTabsCallback customTabsCallback) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ICustomTabsService.DESCRIPTOR);
                    // A null callback is written as a null binder instead of failing.
                    if (customTabsCallback != null) {
                        iBinder = customTabsCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    this.binder.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean newSessionWithExtras(CustomTabsCallback customTabsCallback, Bundle bundle) throws RemoteException {
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ICustomTabsService.DESCRIPTOR);
                    if (customTabsCallback != null) {
                        iBinder = customTabsCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    // Flag 0 is used because this is an argument, not a return value.
                    // readParcelable on the receiving side reads the presence marker.
                    ParcelHelper.writeParcelable(obtain, bundle, 0);
                    this.binder.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            // The remaining calls are not carried over the binder by this proxy.
            @Override
            public boolean mayLaunchUrl(CustomTabsCallback customTabsCallback, Uri uri, Bundle bundle, List<Bundle> list) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Bundle extraCommand(String str, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean updateVisuals(CustomTabsCallback customTabsCallback, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean requestPostMessageChannel(CustomTabsCallback customTabsCallback, Uri uri) {
                throw new UnsupportedOperationException();
            }

            @Override
            public int postMessage(CustomTabsCallback customTabsCallback, String str, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean setEngagementSignalsCallback(CustomTabsCallback customTabsCallback, IBinder iBinder, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean receiveFile(CustomTabsCallback customTabsCallback, Uri uri, int i, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean requestPostMessageChannelWithExtras(CustomTabsCallback customTabsCallback, Uri uri, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean D(AuthTabCallback callback, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void C(CustomTabsCallback customTabsCallback, Uri uri, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean validateRelationship(CustomTabsCallback customTabsCallback, int i, Uri uri, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void A(CustomTabsCallback customTabsCallback, List<Uri> list, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean isEngagementSignalsApiAvailable(CustomTabsCallback customTabsCallback, Bundle bundle) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
