/*
 * Declares a binder interface with no methods beyond IInterface. Stub.asInterface turns a binder
 * into it, returning an object registered under DESCRIPTOR in this process, or else a Proxy whose
 * only job is to hand back the wrapped binder.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IEngagementSignalsCallback extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');

    abstract class Stub extends Binder implements IEngagementSignalsCallback {
        /**
         * A null binder gives null. A local object is returned only if it actually implements this
         * interface; anything else found under the descriptor is ignored in favor of a Proxy.
         */
        public static IEngagementSignalsCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(IEngagementSignalsCallback.DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof IEngagementSignalsCallback) {
                return (IEngagementSignalsCallback) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IEngagementSignalsCallback {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
