package app.payment;

import gk.d_2;
import mm.a_2;

/**
 * Builds a new ShareViewModel on each get.
 */
public final class ShareFactory implements d_2 {
    public final CoreProvider metricsProvider;
    public final a_2 dataContractProvider;
    public final a_2 sPayStorageProvider;
    public final a_2 sPaySdkReducerProvider;
    public final a_2 featuresHandlerProvider;

    public ShareFactory(CoreProvider metricsProvider, a_2 dataContractProvider,
            a_2 sPayStorageProvider, a_2 sPaySdkReducerProvider,
            a_2 featuresHandlerProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.sPayStorageProvider = sPayStorageProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.featuresHandlerProvider = featuresHandlerProvider;
    }

    @Override
    public Object get() {
        // Storage is read before the reducer here, unlike the argument order of other factories.
        // Keep each cast matched to its argument position.
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object storage = this.sPayStorageProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object featuresHandler = this.featuresHandlerProvider.get();
        Object result = new ShareViewModel((MetricFacade) metrics, (SPayDataContract) dataContract,
                (SPayStorage) storage, (SPaySdkReducer) reducer,
                (FeaturesHandler) featuresHandler);
        return result;
    }
}
