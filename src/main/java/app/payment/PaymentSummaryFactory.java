/*
 * Dagger factory that builds a new PaymentSummaryViewModel on every get call from eight providers.
 * The constructor only stores them. get resolves each one in field order, casts it to the matching
 * view-model parameter type and passes all eight in that same order, so nothing is cached between
 * calls.
 */
package app.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentSummaryFactory implements Factory {
    public final CoreProvider metricsProvider;
    public final Provider dataContractProvider;
    public final Provider sPaySdkReducerProvider;
    public final Provider sPayStorageProvider;
    public final Provider authHandlerProvider;
    /**
     * Alongside metricsProvider's CoreProvider, one of two fields with a dedicated provider type;
     * both are used only through get.
     */
    public final PaymentEffectHandlerProvider paymentEffectHandlerProvider;
    public final Provider stickyCookieStateProvider;
    public final Provider configRepositoryProvider;

    public PaymentSummaryFactory(CoreProvider metricsProvider, Provider dataContractProvider,
            Provider sPaySdkReducerProvider, Provider sPayStorageProvider,
            Provider authHandlerProvider,
            PaymentEffectHandlerProvider paymentEffectHandlerProvider,
            Provider stickyCookieStateProvider, Provider configRepositoryProvider) {
        this.metricsProvider = metricsProvider;
        this.dataContractProvider = dataContractProvider;
        this.sPaySdkReducerProvider = sPaySdkReducerProvider;
        this.sPayStorageProvider = sPayStorageProvider;
        this.authHandlerProvider = authHandlerProvider;
        this.paymentEffectHandlerProvider = paymentEffectHandlerProvider;
        this.stickyCookieStateProvider = stickyCookieStateProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public Object get() {
        // If a provider throws, the later providers are not called and no view model is created.
        Object metrics = this.metricsProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object reducer = this.sPaySdkReducerProvider.get();
        Object storage = this.sPayStorageProvider.get();
        Object authHandler = this.authHandlerProvider.get();
        Object paymentEffectHandler = this.paymentEffectHandlerProvider.get();
        Object stickyCookieState = this.stickyCookieStateProvider.get();
        Object configRepository = this.configRepositoryProvider.get();
        // A value of the wrong type fails here with ClassCastException, after all eight providers
        // have been resolved.
        Object result = new PaymentSummaryViewModel(
                (MetricFacade) metrics,
                (SPayDataContract) dataContract,
                (SPaySdkReducer) reducer,
                (SPayStorage) storage,
                (AuthHandler) authHandler,
                (PaymentEffectHandler) paymentEffectHandler,
                (StickyCookieState) stickyCookieState,
                (SPaySdkConfigRepository) configRepository);
        return result;
    }
}
