package app.payment;

import gk.d_2;
import mm.a_2;

/**
 * Builds a new NoMatchingCardsViewModel on each get from six providers.
 */
public final class CardListFactory implements d_2 {
    public final CoreProvider metricsProvider;
    public final a_2 dataContractProvider;
    public final VersionSdkDataCompanion clearSdkUtilProvider;
    public final a_2 sPaySdkReducerProvider;
    public final a_2 sPayStorageProvider;
    public final a_2 helperManagerProvider;

    public CardListFactory(CoreProvider metricsProvider, a_2 dataContractProvider,
            VersionSdkDataCompanion clearSdkUtilProvider, a_2 sPaySdkReducerProvider,
            a_2 sPayStorageProvider, a_2 helperManagerProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.clearSdkUtilProvider = clearSdkUtilProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.sPayStorageProvider = sPayStorageProvider;
        this.helperManagerProvider = helperManagerProvider;
    }

    @Override
    public Object get() {
        // Provider results must match the casts below, in this order, or construction throws
        // ClassCastException. Adding a dependency means adding a field, a constructor parameter
        // and a cast in matching places.
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object clearSdkUtil = this.clearSdkUtilProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object storage = this.sPayStorageProvider.get();
        Object helper = this.helperManagerProvider.get();
        Object result = new NoMatchingCardsViewModel((MetricFacade) metrics,
                (SPayDataContract) dataContract, (ClearSdkUtil) clearSdkUtil,
                (SPaySdkReducer) reducer, (SPayStorage) storage, (HelperManager) helper);
        return result;
    }
}
