/*
 * Dagger factory that assembles a FullEmissionViewModel from seventeen injected providers. The
 * constructor only stores each provider, so no dependency is resolved until get is called. Each
 * get call pulls one value from every provider in field order, casts it to the matching view-model
 * parameter type and passes all seventeen to a new FullEmissionViewModel. Every call therefore
 * yields a separate view model, and whether the dependencies are shared depends on how each
 * provider scopes its values.
 */
package app.payment;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckoutSessionFactory implements Factory {
    public final Provider storageProvider;
    public final Provider dataContractProvider;
    public final Provider reducerProvider;
    /**
     * Typed as CoreProvider instead of javax Provider; get is the only call made on it, just as
     * with the generic fields.
     */
    public final CoreProvider metricsProvider;
    /**
     * Typed as VersionSdkDataCompanion, but its get result is cast to ClearSdkUtil when the view
     * model is built.
     */
    public final VersionSdkDataCompanion clearSdkUtilProvider;
    public final Provider authHandlerProvider;
    /**
     * The dedicated provider types from here through userIdManagerProvider are used the same way
     * as the generic ones, with get called once per factory get.
     */
    public final FullEmissionUseCaseProvider fullEmissionUseCaseProvider;
    public final BankAuthenticatorProvider bankAuthenticatorProvider;
    public final BiometricAuthenticatorProvider biometricAuthenticatorProvider;
    public final SdkStateUpdaterProvider sdkStateUpdaterProvider;
    public final ResourceManagerProvider resourceManagerProvider;
    public final AppNameUtilProvider appNameUtilProvider;
    public final DeviceInfoUseCaseProvider deviceInfoUseCaseProvider;
    public final Provider featuresHandlerProvider;
    public final Provider merchantOptionsRepositoryProvider;
    public final Provider configRepositoryProvider;
    public final UserIdManagerProvider userIdManagerProvider;

    /**
     * Arguments are stored as given, without null checks, so a null provider only fails later,
     * with a NullPointerException when get dereferences it.
     */
    public CheckoutSessionFactory(Provider storageProvider, Provider dataContractProvider,
            Provider reducerProvider, CoreProvider metricsProvider,
            VersionSdkDataCompanion clearSdkUtilProvider, Provider authHandlerProvider,
            FullEmissionUseCaseProvider fullEmissionUseCaseProvider,
            BankAuthenticatorProvider bankAuthenticatorProvider,
            BiometricAuthenticatorProvider biometricAuthenticatorProvider,
            SdkStateUpdaterProvider sdkStateUpdaterProvider,
            ResourceManagerProvider resourceManagerProvider,
            AppNameUtilProvider appNameUtilProvider,
            DeviceInfoUseCaseProvider deviceInfoUseCaseProvider, Provider featuresHandlerProvider,
            Provider merchantOptionsRepositoryProvider, Provider configRepositoryProvider,
            UserIdManagerProvider userIdManagerProvider) {
        this.storageProvider = storageProvider;
        this.dataContractProvider = dataContractProvider;
        this.reducerProvider = reducerProvider;
        this.metricsProvider = metricsProvider;
        this.clearSdkUtilProvider = clearSdkUtilProvider;
        this.authHandlerProvider = authHandlerProvider;
        this.fullEmissionUseCaseProvider = fullEmissionUseCaseProvider;
        this.bankAuthenticatorProvider = bankAuthenticatorProvider;
        this.biometricAuthenticatorProvider = biometricAuthenticatorProvider;
        this.sdkStateUpdaterProvider = sdkStateUpdaterProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.appNameUtilProvider = appNameUtilProvider;
        this.deviceInfoUseCaseProvider = deviceInfoUseCaseProvider;
        this.featuresHandlerProvider = featuresHandlerProvider;
        this.merchantOptionsRepositoryProvider = merchantOptionsRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.userIdManagerProvider = userIdManagerProvider;
    }

    @Override
    public Object get() {
        // Resolution follows the constructor order; if any provider throws, the later providers
        // are not called and no view model is built.
        Object storage = this.storageProvider.get();
        Object dataContract = this.dataContractProvider.get();
        Object reducer = this.reducerProvider.get();
        // Metrics comes fourth here, whereas most factories in this package resolve it first; the
        // value still fills the MetricFacade parameter.
        Object metrics = this.metricsProvider.get();
        Object clearSdkUtil = this.clearSdkUtilProvider.get();
        Object authHandler = this.authHandlerProvider.get();
        Object fullEmissionUseCase = this.fullEmissionUseCaseProvider.get();
        Object bankAuthenticator = this.bankAuthenticatorProvider.get();
        Object biometricAuthenticator = this.biometricAuthenticatorProvider.get();
        Object sdkStateUpdater = this.sdkStateUpdaterProvider.get();
        Object resourceManager = this.resourceManagerProvider.get();
        Object appNameUtil = this.appNameUtilProvider.get();
        Object deviceInfoUseCase = this.deviceInfoUseCaseProvider.get();
        // The cast target is FeaturesHandler, a separate type from the FeatureHandler interface
        // that the handler classes in this package implement.
        Object featuresHandler = this.featuresHandlerProvider.get();
        Object merchantOptionsRepository = this.merchantOptionsRepositoryProvider.get();
        Object configRepository = this.configRepositoryProvider.get();
        // The last value resolved, which also becomes the last constructor argument.
        Object userIdManager = this.userIdManagerProvider.get();

        // Each raw Object is cast to its constructor parameter type, so a provider that returns an
        // unrelated type fails here with ClassCastException, after all seventeen get calls have
        // already run. Argument order must stay aligned with the FullEmissionViewModel
        // constructor, because several neighbouring parameters are distinguished only by their
        // casts.
        return new FullEmissionViewModel(
                (SPayStorage) storage,
                (SPayDataContract) dataContract,
                (SPaySdkReducer) reducer,
                (MetricFacade) metrics,
                (ClearSdkUtil) clearSdkUtil,
                (AuthHandler) authHandler,
                (FullEmissionUseCase) fullEmissionUseCase,
                (BankAuthenticator) bankAuthenticator,
                (BiometricAuthenticator) biometricAuthenticator,
                (SdkStateUpdater) sdkStateUpdater,
                (ResourceManager) resourceManager,
                (AppNameUtil) appNameUtil,
                (GetDeviceInfoUseCase) deviceInfoUseCase,
                (FeaturesHandler) featuresHandler,
                (SPaySdkMerchantOptionsRepository) merchantOptionsRepository,
                (SPaySdkConfigRepository) configRepository,
                (UserIdManager) userIdManager);
    }
}
