/*
 * Dagger factory that builds a new ShareViewModel on every get call. It resolves the metrics, data
 * contract, storage, SDK reducer and features handler providers in that order and casts each value
 * to the constructor's parameter type.
 */
package app.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareFactory implements Factory {
    public final CoreProvider metricsProvider;
    public final Provider dataContractProvider;
    public final Provider sPayStorageProvider;
    public final Provider sPaySdkReducerProvider;
    public final Provider featuresHandlerProvider;

    public ShareFactory(CoreProvider metricsProvider, Provider dataContractProvider,
            Provider sPayStorageProvider, Provider sPaySdkReducerProvider,
            Provider featuresHandlerProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.sPayStorageProvider = sPayStorageProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.featuresHandlerProvider = featuresHandlerProvider;
    }

    @Override
    public Object get() {
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        // Storage is resolved before the reducer and passed in that order, the reverse of the
        // other view-model factories in this package.
        Object storage = this.sPayStorageProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object featuresHandler = this.featuresHandlerProvider.get();
        // A provider value of the wrong type throws ClassCastException here.
        Object result = new ShareViewModel((MetricFacade) metrics, (SPayDataContract) dataContract,
                (SPayStorage) storage, (SPaySdkReducer) reducer,
                (FeaturesHandler) featuresHandler);
        return result;
    }
}
