/*
 * Dagger factory that builds a new FraudMonReviewViewModel each time get is called. It resolves
 * five providers in order, metrics, data contract, the VersionSdkDataCompanion cast to
 * ClearSdkUtil, reducer and storage, and passes them to the constructor in that same order.
 */
package app.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WalletFactory implements Factory {
    public final CoreProvider metricsProvider;
    public final Provider dataContractProvider;
    public final VersionSdkDataCompanion clearSdkUtilProvider;
    public final Provider sPaySdkReducerProvider;
    public final Provider sPayStorageProvider;

    public WalletFactory(CoreProvider metricsProvider, Provider dataContractProvider,
            VersionSdkDataCompanion clearSdkUtilProvider, Provider sPaySdkReducerProvider,
            Provider sPayStorageProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.clearSdkUtilProvider = clearSdkUtilProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.sPayStorageProvider = sPayStorageProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached between calls; if one provider throws, the later ones are not called.
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object clearSdkUtil = this.clearSdkUtilProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object storage = this.sPayStorageProvider.get();
        // A provider that returns another type fails here with ClassCastException.
        Object result = new FraudMonReviewViewModel((MetricFacade) metrics,
                (SPayDataContract) dataContract, (ClearSdkUtil) clearSdkUtil,
                (SPaySdkReducer) reducer, (SPayStorage) storage);
        return result;
    }
}
