/*
 * Dagger factory that returns a new CheckoutSdkImpl on each get call; the ConfigModule argument is
 * accepted but not stored.
 */
package app.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutSdkFactory implements Factory {

    public CheckoutSdkFactory(ConfigModule configModule) {
    }

    @Override
    public Object get() {
        CheckoutSdkImpl instance = new CheckoutSdkImpl();
        return Preconditions.checkNotNullFromProvides(instance);
    }
}
