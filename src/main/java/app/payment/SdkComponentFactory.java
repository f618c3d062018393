/*
 * Dagger factory that returns a new SdkComponentImpl on each get call; the CoreModule argument is
 * not stored.
 */
package app.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkComponentFactory implements Factory {

    public SdkComponentFactory(CoreModule coreModule) {
    }

    @Override
    public Object get() {
        SdkComponentImpl instance = new SdkComponentImpl();
        return Preconditions.checkNotNullFromProvides(instance);
    }
}
