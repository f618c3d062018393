/*
 * Binder interface type whose Stub offers only asInterface. A null binder gives null. A binder
 * whose local interface under DESCRIPTOR is an AuthTabCallback is returned as is. Any other binder
 * is wrapped in a Proxy that exposes just that binder through asBinder.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface AuthTabCallback extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$IAuthTabCallback".replace('$', '.');

    public static abstract class Stub extends Binder implements AuthTabCallback {

        private static class Proxy implements AuthTabCallback {
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            Proxy(IBinder remote) {
                this.remote = remote;
            }
        }

        public static AuthTabCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(AuthTabCallback.DESCRIPTOR);
            return (iInterface == null || !(iInterface instanceof AuthTabCallback)) ? new Proxy(binder) : (AuthTabCallback) iInterface;
        }
    }
}
