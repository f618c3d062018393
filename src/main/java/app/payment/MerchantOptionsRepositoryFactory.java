/*
 * Dagger factory that returns a new MerchantOptionsRepositoryImpl on each get call; the
 * RepositoryModule argument is not stored, and the result passes through a null check.
 */
package app.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MerchantOptionsRepositoryFactory implements Factory {

    public MerchantOptionsRepositoryFactory(RepositoryModule repositoryModule) {
    }

    @Override
    public Object get() {
        MerchantOptionsRepositoryImpl instance = new MerchantOptionsRepositoryImpl();
        return Preconditions.checkNotNullFromProvides(instance);
    }
}
