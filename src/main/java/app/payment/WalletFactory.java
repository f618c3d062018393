package app.payment;

import gk.d_2;
import mm.a_2;

/**
 * Builds a new FraudMonReviewViewModel on each get.
 */
public final class WalletFactory implements d_2 {
    public final CoreProvider metricsProvider;
    public final a_2 dataContractProvider;
    public final VersionSdkDataCompanion clearSdkUtilProvider;
    public final a_2 sPaySdkReducerProvider;
    public final a_2 sPayStorageProvider;

    public WalletFactory(CoreProvider metricsProvider, a_2 dataContractProvider,
            VersionSdkDataCompanion clearSdkUtilProvider, a_2 sPaySdkReducerProvider,
            a_2 sPayStorageProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.clearSdkUtilProvider = clearSdkUtilProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.sPayStorageProvider = sPayStorageProvider;
    }

    @Override
    public Object get() {
        // Each result is cast to the type at the same argument position. Changing the order of the
        // view model parameters needs the same change here, or construction fails at runtime.
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object clearSdkUtil = this.clearSdkUtilProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object storage = this.sPayStorageProvider.get();
        Object result = new FraudMonReviewViewModel((MetricFacade) metrics,
                (SPayDataContract) dataContract, (ClearSdkUtil) clearSdkUtil,
                (SPaySdkReducer) reducer, (SPayStorage) storage);
        return result;
    }
}
