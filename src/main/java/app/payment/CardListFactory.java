/*
 * Dagger factory that builds a NoMatchingCardsViewModel from six providers. Each get call pulls
 * one value from every provider in field order, casts each to the type the view-model constructor
 * expects and returns a new view model, so nothing is cached between calls.
 */
package app.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardListFactory implements Factory {
    public final CoreProvider metricsProvider;
    public final Provider dataContractProvider;
    /**
     * Typed as VersionSdkDataCompanion, yet read only through get, and its result is cast to
     * ClearSdkUtil.
     */
    public final VersionSdkDataCompanion clearSdkUtilProvider;
    public final Provider sPaySdkReducerProvider;
    public final Provider sPayStorageProvider;
    public final Provider helperManagerProvider;

    public CardListFactory(CoreProvider metricsProvider, Provider dataContractProvider,
            VersionSdkDataCompanion clearSdkUtilProvider, Provider sPaySdkReducerProvider,
            Provider sPayStorageProvider, Provider helperManagerProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.clearSdkUtilProvider = clearSdkUtilProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.sPayStorageProvider = sPayStorageProvider;
        this.helperManagerProvider = helperManagerProvider;
    }

    @Override
    public Object get() {
        // If any provider throws, the later ones are not called and no view model is built.
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object clearSdkUtil = this.clearSdkUtilProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object storage = this.sPayStorageProvider.get();
        Object helper = this.helperManagerProvider.get();
        // A provider value of the wrong type fails here with ClassCastException, after all six
        // providers have been resolved.
        Object result = new NoMatchingCardsViewModel((MetricFacade) metrics,
                (SPayDataContract) dataContract, (ClearSdkUtil) clearSdkUtil,
                (SPaySdkReducer) reducer, (SPayStorage) storage, (HelperManager) helper);
        return result;
    }
}
