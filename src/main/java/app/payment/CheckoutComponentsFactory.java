package app.payment;

import gk.d_2;
import mm.a_2;

/**
 * Builds a new CheckoutComponents on each get from four providers, without wrapping.
 */
public final class CheckoutComponentsFactory implements d_2 {
    public final CoreProvider metricsProvider;
    public final a_2 dataContractProvider;
    public final a_2 sdkReducerProvider;
    public final a_2 storageProvider;

    public CheckoutComponentsFactory(CoreProvider coreProvider, a_2 dataProvider,
            a_2 sdkProvider, a_2 storage) {
        this.metricsProvider = coreProvider;
        this.dataContractProvider = dataProvider;
        this.sdkReducerProvider = sdkProvider;
        this.storageProvider = storage;
    }

    @Override
    public Object get() {
        // Every provider is read on each call; each result must match the cast type below or a
        // ClassCastException is thrown.
        Object result = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object sdk = this.sdkReducerProvider.get();
        Object storage = this.storageProvider.get();
        CheckoutComponents components = new CheckoutComponents((MetricFacade) result,
                (SPayDataContract) dataContract, (SPaySdkReducer) sdk, (SPayStorage) storage);
        return components;
    }
}
