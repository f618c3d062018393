/*
 * Dagger factory that assembles a new CheckoutComponents on each get call. It resolves four
 * providers in order, metrics, data contract, SDK reducer and storage, and casts each value to the
 * matching constructor type.
 */
package app.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckoutComponentsFactory implements Factory {
    public final CoreProvider metricsProvider;
    public final Provider dataContractProvider;
    public final Provider sdkReducerProvider;
    public final Provider storageProvider;

    public CheckoutComponentsFactory(CoreProvider coreProvider, Provider dataProvider,
            Provider sdkProvider, Provider storage) {
        this.metricsProvider = coreProvider;
        this.dataContractProvider = dataProvider;
        this.sdkReducerProvider = sdkProvider;
        this.storageProvider = storage;
    }

    @Override
    public Object get() {
        Object result = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object sdk = this.sdkReducerProvider.get();
        Object storage = this.storageProvider.get();
        // A provider that yields another type throws ClassCastException here; no instance is
        // cached between calls.
        CheckoutComponents components = new CheckoutComponents((MetricFacade) result,
                (SPayDataContract) dataContract, (SPaySdkReducer) sdk, (SPayStorage) storage);
        return components;
    }
}
