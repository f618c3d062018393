/*
 * Client side of the referrer provider over Binder. asInterface returns the local implementation
 * when the binder lives in this process and otherwise wraps it in ProviderProxy. The proxy's
 * getInstallReferrer marshals the package name and a callback binder into transaction 1, and the
 * result later arrives on that callback rather than in the reply.
 */
package app.installreferrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerProvider extends IInterface {

    abstract class ProviderStub extends Binder implements InstallReferrerProvider {
        public static InstallReferrerProvider asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check before use.
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface("ru.vk.store.sdk.install.referrer.InstallReferrerProvider");
            if (iface != null && iface instanceof InstallReferrerProvider) {
                return (InstallReferrerProvider) iface;
            }
            return new ProviderProxy(binder);
        }

        public static class ProviderProxy implements InstallReferrerProvider {
            private IBinder remote;

            public ProviderProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() { return remote; }

            @Override
            public void getInstallReferrer(String packageName, InstallReferrerCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Token, package name and callback are written in the order the receiving side
                    // reads them; the reply only carries a possible exception, which readException
                    // rethrows here.
                    data.writeInterfaceToken("ru.vk.store.sdk.install.referrer.InstallReferrerProvider");
                    data.writeString(packageName);
                    data.writeStrongInterface(callback);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void getInstallReferrer(String packageName, InstallReferrerCallback callback) throws RemoteException;
}
