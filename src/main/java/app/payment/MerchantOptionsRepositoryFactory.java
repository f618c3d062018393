package app.payment;

import gk.d_2;
import gk.h_2;

/**
 * Builds a new MerchantOptionsRepositoryImpl on each get; the module argument is unused.
 */
public final class MerchantOptionsRepositoryFactory implements d_2 {

    public MerchantOptionsRepositoryFactory(RepositoryModule repositoryModule) {
    }

    @Override
    public Object get() {
        MerchantOptionsRepositoryImpl instance = new MerchantOptionsRepositoryImpl();
        return h_2.e(instance);
    }
}
