package app.payment;

import gk.d_2;
import gk.h_2;

/**
 * Builds a new CheckoutSdkImpl on each get; the module argument is unused.
 */
public final class CheckoutSdkFactory implements d_2 {

    public CheckoutSdkFactory(ConfigModule configModule) {
    }

    @Override
    public Object get() {
        CheckoutSdkImpl instance = new CheckoutSdkImpl();
        return h_2.e(instance);
    }
}
