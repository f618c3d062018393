/*
 * Registers providers for a long list of types in the shared dependency container, so that those
 * types can be resolved from it later. A single static function fetches the container once. Then,
 * for each key, it obtains a provider, logs the registration and calls put with the key's KClass
 * and that provider. Most providers are classes constructed with the container, and a few are
 * objects passed as they stand. The last three entries are inline lambdas, and their container.get
 * calls run only when those entries are resolved, not while this function runs.
 */
package org.koin.generated.DefaultKy

import android.content.res.Resources
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The class is abstract, so it cannot be created directly. The function lives in its companion and
 * is reached through the class name.
 */
public abstract class DependencyRegistrar {
  /**
   * The companion holds no fields. The container is fetched inside the function on each call, so
   * every call works against whatever DiContainerProvider returns at that moment.
   */
  public companion object {
    // Registers each provider in the container under the class it supplies, logging every registration.
    @JvmStatic
    public fun registerDeferredDependencies(): Unit {
      val dependencyResolver = DependencyResolver17;
      // Every provider below is built around this one container instance, and every registration
      // goes into it. Fetching it once keeps all entries and providers bound to the same container.
      val container = DiContainerProvider.getContainer();
      // For every constructor-built entry, construction comes before the log line. If a provider's
      // constructor throws, that key is neither logged nor put, the function stops, and every
      // later key stays unregistered.
      val containerResourcesProvider = ContainerResourcesProvider(container);

      // Each registration is logged first, then put into the container.
      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + Resources::class,
        null,
        12)
      // The key is the KClass of the Android framework Resources class imported above. Lookups
      // name a key the same way, as the PdfRepository lambda at the end does with
      // container.get(OkConnectorHolder::class).
      container.put(Resources::class, containerResourcesProvider);

      val httpClientBuilderProvider = HttpClientBuilderProvider(container);

      // The message joins a fixed Russian prefix, saying the dependency was added deferred, with
      // the KClass's toString. The string is built before log is called. The tag, the null third
      // argument and 12 are the same for every entry in this function.
      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkHttpClient.Builder::class,
        null,
        12)
      // The nested okhttp3 builder class is its own key, separate from OkHttpClientProvider and
      // the other client entries below. HttpClientBuilderProvider, not okhttp3, decides what a
      // lookup of this key returns.
      container.put(OkHttpClient.Builder::class, httpClientBuilderProvider);

      // DefaultLoggerProvider is named without a constructor call, so it is an object. The same
      // instance is passed to put each time this function runs, while the constructor-built
      // neighbours get a fresh instance on every run.
      val defaultLogger = DefaultLoggerProvider;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + HttpLoggingInterceptor::class,
        null,
        12)
      container.put(HttpLoggingInterceptor::class, defaultLogger);

      // Whoever looks up ClientProvider receives what TrustedClientConfiguratorProvider supplies.
      // A provider's class name does not have to match its key, here or in most entries below.
      val trustedClientConfiguratorProvider = TrustedClientConfiguratorProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ClientProvider::class,
        null,
        12)
      container.put(ClientProvider::class, trustedClientConfiguratorProvider);

      // SecondDependencyResolver fills the RamStorage key. It is a different provider class from
      // those behind the other RamStorage-named keys, such as RamStorageHolder, RamStorageHolder2
      // and RamStorageHolder3.
      val secondDependencyResolver = SecondDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + RamStorage::class,
        null,
        12)
      container.put(RamStorage::class, secondDependencyResolver);

      // Two differently named classes with similar roles appear as keys throughout, for example
      // SDKContext here and ConfigInternalStorage further down. Each is registered under its own
      // key and they do not replace each other.
      val sdkContextProvider = SDKContextProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SDKContext::class,
        null,
        12)
      container.put(SDKContext::class, sdkContextProvider);

      // ProviderHolder supplies ServiceOne. ServiceTwo is registered near the end through
      // ResolveDiDependencyAction, so the two keys do not share a provider.
      val providerHolder = ProviderHolder(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ServiceOne::class,
        null,
        12)
      container.put(ServiceOne::class, providerHolder);

      // ServiceProvider is another object reference like DefaultLoggerProvider. It is registered
      // as it is under AppTokenStorage, with one instance shared across calls of this function.
      val serviceProvider = ServiceProvider;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppTokenStorage::class,
        null,
        12)
      container.put(AppTokenStorage::class, serviceProvider);

      // Marker and EmptyMarker, the next key, are separate keys with separate providers:
      // MarkerProvider here and DependencyHolder below.
      val markerProvider = MarkerProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + Marker::class,
        null,
        12)
      container.put(Marker::class, markerProvider);

      val dependencyHolder = DependencyHolder(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + EmptyMarker::class,
        null,
        12)
      container.put(EmptyMarker::class, dependencyHolder);

      // ResolveDependencyAction4 is keyed under ApiClient. Other numbered resolver classes, such
      // as ResolveDependencyAction5, DependencyResolver3 and DependencyResolver6, appear further
      // down under other keys.
      val resolveDependencyAction = ResolveDependencyAction4(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ApiClient::class,
        null,
        12)
      container.put(ApiClient::class, resolveDependencyAction);

      // ContainerResolveAction feeds AuthController. ContainerResolveAction3 is a distinct class,
      // used further down for DependencyBundle.
      val containerResolveAction = ContainerResolveAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthController::class,
        null,
        12)
      container.put(AuthController::class, containerResolveAction);

      val resolveDependencyPairAction = ResolveDependencyPairAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DiBindingOne::class,
        null,
        12)
      container.put(DiBindingOne::class, resolveDependencyPairAction);

      // BrowserUriBuilderProvider backs SidUriCreator. SidUriHolder is a separate key, filled
      // later by SidUriLookup.
      val browserUriBuilderProvider = BrowserUriBuilderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidUriCreator::class,
        null,
        12)
      container.put(SidUriCreator::class, browserUriBuilderProvider);

      // DiBundleResolver fills LoginLauncher. Despite its local name, loginLauncherHolderProvider
      // further down fills SidStateHolder, not this key.
      val diBundleResolver = DiBundleResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + LoginLauncher::class,
        null,
        12)
      container.put(LoginLauncher::class, diBundleResolver);

      // The local resourceHolder holds a ResourceHolderProvider, not a ResourceHolder. As with
      // every entry, put stores the provider, and the keyed type is whatever that provider yields.
      val resourceHolder = ResourceHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ResourceHolder::class,
        null,
        12)
      container.put(ResourceHolder::class, resourceHolder);

      val dependencyBundleFactory = DependencyBundleFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthAnalyticsReporter::class,
        null,
        12)
      container.put(AuthAnalyticsReporter::class, dependencyBundleFactory);

      val resolveAndRegisterDependency = ResolveAndRegisterDependency(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthEventObserver::class,
        null,
        12)
      container.put(AuthEventObserver::class, resolveAndRegisterDependency);

      // ConfigStorageProvider is keyed under ConfigInternalStorage. Keys with similar names, such
      // as ConfigRamStorage, ConfigHolder, ConfigService and RamConfigStore, each get their own
      // entry.
      val configStorageProvider = ConfigStorageProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigInternalStorage::class,
        null,
        12)
      container.put(ConfigInternalStorage::class, configStorageProvider);

      // ResolveAnalyticsService is built here for ConfigRamStorage and built again further down
      // for RamConfigStore. Each construction is a separate instance bound to the same container,
      // so the two keys get distinct provider objects and share nothing kept inside a provider.
      val resolveAnalyticsService = ResolveAnalyticsService(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigRamStorage::class,
        null,
        12)
      container.put(ConfigRamStorage::class, resolveAnalyticsService);

      val dependencyProvider = DependencyProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigInitializer::class,
        null,
        12)
      container.put(ConfigInitializer::class, dependencyProvider);

      val configHolderProvider = ConfigHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigHolder::class,
        null,
        12)
      container.put(ConfigHolder::class, configHolderProvider);

      val eventStorageProvider = EventStorageProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + EventStorage::class,
        null,
        12)
      container.put(EventStorage::class, eventStorageProvider);

      // The local serviceWrapper holds an ElkStorageBundleFactory. Only the KClass passed to put,
      // here ElkStorageBundle, decides where lookups find it.
      val serviceWrapper = ElkStorageBundleFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkStorageBundle::class,
        null,
        12)
      container.put(ElkStorageBundle::class, serviceWrapper);

      val dependencyFactory = DependencyFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkDataHandler2::class,
        null,
        12)
      container.put(ElkDataHandler2::class, dependencyFactory);

      // AnalyticsTracker and AnalyticsTracker2 are distinct keys with different factories:
      // AnalyticsFactory here and AnalyticsTracker2Factory further down.
      val analyticsFactory = AnalyticsFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AnalyticsTracker::class,
        null,
        12)
      container.put(AnalyticsTracker::class, analyticsFactory);

      // DependencyTripleResolver backs OfferChipRepository. The similarly named
      // DependencyTripleFactory backs FileStorage further down.
      val dependencyTripleResolver = DependencyTripleResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OfferChipRepository::class,
        null,
        12)
      container.put(OfferChipRepository::class, dependencyTripleResolver);

      val dependencyBundleProvider = DependencyBundleProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkDataProcessor::class,
        null,
        12)
      container.put(ElkDataProcessor::class, dependencyBundleProvider);

      val dependencyResolveAction = DependencyResolveAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkSessionManager::class,
        null,
        12)
      container.put(ElkSessionManager::class, dependencyResolveAction);

      // cacheHolder is only a local name for the ResolveDependencyLambda2 provider. The key is
      // UiRamStorageHolder, which is separate from UiRamStorageHolder2, UiRamHolder and
      // UiRamStorage, all registered later.
      val cacheHolder = ResolveDependencyLambda2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamStorageHolder::class,
        null,
        12)
      container.put(UiRamStorageHolder::class, cacheHolder);

      val dependencyPairResolver = DependencyPairResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppBootstrap::class,
        null,
        12)
      container.put(AppBootstrap::class, dependencyPairResolver);

      val uiRamStorageHolder2Provider = UiRamStorageHolder2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamStorageHolder2::class,
        null,
        12)
      container.put(UiRamStorageHolder2::class, uiRamStorageHolder2Provider);

      val dependencyResolveAction2 = DependencyResolveAction2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigDependencies::class,
        null,
        12)
      container.put(ConfigDependencies::class, dependencyResolveAction2);

      val analyticsTracker = AnalyticsTracker2Factory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AnalyticsTracker2::class,
        null,
        12)
      container.put(AnalyticsTracker2::class, analyticsTracker);

      // The local is named elkReloader, but the key is ElkEventObserver. ElkReloader has its own
      // entry near the end, with ElkReloaderProvider. Local names have no effect on lookups.
      val elkReloader = EventTracker2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkEventObserver::class,
        null,
        12)
      container.put(ElkEventObserver::class, elkReloader);

      val clickstreamEventSender = ContextDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ClickstreamEventSender::class,
        null,
        12)
      container.put(ClickstreamEventSender::class, clickstreamEventSender);

      val authFeatureSet = AuthFeatureSetProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthFeatureSet::class,
        null,
        12)
      container.put(AuthFeatureSet::class, authFeatureSet);

      // NetworkClientProvider is constructed here for NetClient and again later for
      // NetworkClientHolder, which gives one provider instance per key.
      val netClient = NetworkClientProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetClient::class,
        null,
        12)
      container.put(NetClient::class, netClient);

      // ResolveDependencyAction5 is likewise built twice: here for NetworkClient2 and later for
      // HttpClientProvider. NetClient, NetworkClient2 and NetworkClient are three separate keys,
      // each with its own provider object.
      val networkClient = ResolveDependencyAction5(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetworkClient2::class,
        null,
        12)
      container.put(NetworkClient2::class, networkClient);

      // The entries from here on follow the same pattern: build the provider with the container,
      // log, then put under the class the provider builds.
      val collectAllRootsUseCaseProvider = CollectAllRootsUseCaseProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + CollectAllRootsUseCase::class,
        null,
        12)
      container.put(CollectAllRootsUseCase::class, collectAllRootsUseCaseProvider);

      // NewStateHolderFactory is another object passed as it is. It fills CoroutineScopes2, a
      // different key from CoroutineScopes, which is registered near the end with
      // CoroutineScopesProvider.
      val newStateHolderFactory = NewStateHolderFactory;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + CoroutineScopes2::class,
        null,
        12)
      container.put(CoroutineScopes2::class, newStateHolderFactory);

      val okConnectorHolder = ResolveDependencyProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkConnectorHolder::class,
        null,
        12)
      // OkConnectorHolder is one of the two entries that the PdfRepository lambda at the end reads
      // with container.get.
      container.put(OkConnectorHolder::class, okConnectorHolder);

      // This is an object-backed entry, with no container argument. Its value is the single object
      // instance itself.
      val objectFactory = ObjectFactory;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + LoggerRegistry::class,
        null,
        12)
      container.put(LoggerRegistry::class, objectFactory);

      val okHttpClientHolderProvider = OkHttpClientHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkHttpClientProvider::class,
        null,
        12)
      // OkHttpClientHolderProvider is keyed under OkHttpClientProvider. OkHttpClient.Builder,
      // registered near the top, is a separate key with its own provider.
      container.put(OkHttpClientProvider::class, okHttpClientHolderProvider);

      val networkConfigProvider = NetworkConfigProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetworkConfig::class,
        null,
        12)
      container.put(NetworkConfig::class, networkConfigProvider);

      val resourceResolveAction = ResourceResolveAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DependencyType::class,
        null,
        12)
      container.put(DependencyType::class, resourceResolveAction);

      val configStorageHolder = ConfigStorageHolder(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigService::class,
        null,
        12)
      container.put(ConfigService::class, configStorageHolder);

      val singleDependencyResolver = SingleDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PartnerPreferencesInitializer::class,
        null,
        12)
      container.put(PartnerPreferencesInitializer::class, singleDependencyResolver);

      val uiRamHolderProvider = UiRamHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamHolder::class,
        null,
        12)
      container.put(UiRamHolder::class, uiRamHolderProvider);

      val authStorageProvider = AuthStorageFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthSession::class,
        null,
        12)
      container.put(AuthSession::class, authStorageProvider);

      val authDependencies2Provider = ContainerDependencyLoader(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthDependencies2::class,
        null,
        12)
      container.put(AuthDependencies2::class, authDependencies2Provider);

      val appTokenValidityCheckerProvider = ContainerDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppTokenValidityChecker::class,
        null,
        12)
      // Four AppToken-prefixed keys are registered in this function, each with its own provider:
      // AppTokenStorage, AppTokenValidityChecker, AppTokenViewModel and AppTokenHandler. Of these,
      // only AppTokenStorage is backed by an object.
      container.put(AppTokenValidityChecker::class, appTokenValidityCheckerProvider);

      val authDependencies3Provider = AuthDependencies3Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthDependencies3::class,
        null,
        12)
      container.put(AuthDependencies3::class, authDependencies3Provider);

      val checkConfigUseCaseProvider = CheckConfigUseCaseProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + CheckConfigUseCase::class,
        null,
        12)
      container.put(CheckConfigUseCase::class, checkConfigUseCaseProvider);

      val appTokenViewModelProvider = AppTokenViewModelProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppTokenViewModel::class,
        null,
        12)
      container.put(AppTokenViewModel::class, appTokenViewModelProvider);

      val appTokenHandlerProvider = AppTokenHandlerProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppTokenHandler::class,
        null,
        12)
      container.put(AppTokenHandler::class, appTokenHandlerProvider);

      val loadingStateProvider = LoadingStateProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PdfRamStorage::class,
        null,
        12)
      // LoadingStateProvider fills PdfRamStorage, which is the third value that the PdfViewModel
      // lambda at the end resolves.
      container.put(PdfRamStorage::class, loadingStateProvider);

      val sidAuthCheckerHolderProvider = DependencyLookupProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidAuthCheckerHolder::class,
        null,
        12)
      container.put(SidAuthCheckerHolder::class, sidAuthCheckerHolderProvider);

      val elkDependenciesProvider = DependencyPairProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkDependencies::class,
        null,
        12)
      container.put(ElkDependencies::class, elkDependenciesProvider);

      val ramStorageHolder2Provider = RamStorageHolder2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + RamStorageHolder2::class,
        null,
        12)
      container.put(RamStorageHolder2::class, ramStorageHolder2Provider);

      val okConnectorProviderProvider = DependencyResolver3(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkConnectorProvider::class,
        null,
        12)
      // DependencyResolver3 fills OkConnectorProvider, a separate key from OkConnectorHolder,
      // which the PdfRepository lambda reads.
      container.put(OkConnectorProvider::class, okConnectorProviderProvider);

      val ramStorageHolderProvider = DependencyResolver6(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + RamStorageHolder::class,
        null,
        12)
      container.put(RamStorageHolder::class, ramStorageHolderProvider);

      val elkEventTrackerProvider = ElkEventTrackerProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkEventTracker::class,
        null,
        12)
      container.put(ElkEventTracker::class, elkEventTrackerProvider);

      val dependencyResultProvider = DependencyResultProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DependencyResult::class,
        null,
        12)
      container.put(DependencyResult::class, dependencyResultProvider);

      val fileStorageProvider = DependencyTripleFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + FileStorage::class,
        null,
        12)
      container.put(FileStorage::class, fileStorageProvider);

      val loadingSsoViewModelProvider = DiResolveAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + LoadingSsoViewModel::class,
        null,
        12)
      container.put(LoadingSsoViewModel::class, loadingSsoViewModelProvider);

      val elkEventHolderProvider = DiResolveWrapperAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkEventHolder::class,
        null,
        12)
      container.put(ElkEventHolder::class, elkEventHolderProvider);

      val authRedirectValidatorProvider = DiSingleResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthRedirectValidator::class,
        null,
        12)
      container.put(AuthRedirectValidator::class, authRedirectValidatorProvider);

      val mobileConfigFetcherProvider = FactoryLookupProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigRepository::class,
        null,
        12)
      container.put(ConfigRepository::class, mobileConfigFetcherProvider);

      // The local loginLauncherHolderProvider holds a LazyLookupAction and is put under
      // SidStateHolder. LoginLauncher itself was registered earlier with DiBundleResolver.
      val loginLauncherHolderProvider = LazyLookupAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidStateHolder::class,
        null,
        12)
      container.put(SidStateHolder::class, loginLauncherHolderProvider);

      val loginBundleProvider = LoginBundleFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + InfoCardLongSubmitter::class,
        null,
        12)
      container.put(InfoCardLongSubmitter::class, loginBundleProvider);

      // This is a second NetworkClientProvider instance, this time for NetworkClientHolder. It
      // does not reuse the object built for NetClient above.
      val networkClientHolderProvider = NetworkClientProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetworkClientHolder::class,
        null,
        12)
      container.put(NetworkClientHolder::class, networkClientHolderProvider);

      val trackerPairProvider = OffersTrackerPairResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + TrackerPair::class,
        null,
        12)
      container.put(TrackerPair::class, trackerPairProvider);

      val offersTrackerHolderProvider = OffersTrackerResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiStorage::class,
        null,
        12)
      container.put(UiStorage::class, offersTrackerHolderProvider);

      // Unlike its neighbours, this provider is an object and is not constructed with the
      // container.
      val pdfPageRendererProvider = InstanceFactory;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PdfPageRenderer::class,
        null,
        12)
      // This entry is what the second get in the PdfRepository lambda resolves when that lambda
      // runs.
      container.put(PdfPageRenderer::class, pdfPageRendererProvider);

      val pdfInteractorProvider = PdfInteractorProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PdfInteractor::class,
        null,
        12)
      // PdfInteractor is the second value that the PdfViewModel lambda at the end resolves.
      container.put(PdfInteractor::class, pdfInteractorProvider);

      val uiStorageHolderProvider = ResolveAlternateLambda(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiStorageHolder::class,
        null,
        12)
      container.put(UiStorageHolder::class, uiStorageHolderProvider);

      val logUidStoreProvider = ResolveContextGetter(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DiLogger::class,
        null,
        12)
      // The key here is DiLogger, a different class from DiLogger2. This function calls DiLogger2
      // directly for every log line rather than resolving a logger from the container. The
      // provider for this key is ResolveContextGetter.
      container.put(DiLogger::class, logUidStoreProvider);

      val partnerApiClientProvider = ResolveDependenciesAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkRepository::class,
        null,
        12)
      container.put(ElkRepository::class, partnerApiClientProvider);

      val sessionViewModelProvider = ResolveDependenciesLambda(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SessionViewModel::class,
        null,
        12)
      container.put(SessionViewModel::class, sessionViewModelProvider);

      val elkViewModelProvider = ElkViewModelProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkViewModel::class,
        null,
        12)
      container.put(ElkViewModel::class, elkViewModelProvider);

      val dependencyBundleSource = ContainerResolveAction3(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DependencyBundle::class,
        null,
        12)
      container.put(DependencyBundle::class, dependencyBundleSource);

      // This is a second instance of ResolveDependencyAction5, now under HttpClientProvider. It is
      // separate from the one registered for NetworkClient2.
      val httpClientProviderProvider = ResolveDependencyAction5(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + HttpClientProvider::class,
        null,
        12)
      container.put(HttpClientProvider::class, httpClientProviderProvider);

      val containerDependencyHolderProvider = ResolveDependencyGetter(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ContainerDependencyHolder::class,
        null,
        12)
      container.put(ContainerDependencyHolder::class, containerDependencyHolderProvider);

      val mobileAuthorizeClientProvider = ResolveDiDependencyAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ServiceTwo::class,
        null,
        12)
      container.put(ServiceTwo::class, mobileAuthorizeClientProvider);

      // ResolveInstanceAction backs NetworkClient, the third of the network client keys, next to
      // NetClient and NetworkClient2.
      val networkClientProvider = ResolveInstanceAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetworkClient::class,
        null,
        12)
      container.put(NetworkClient::class, networkClientProvider);

      val eventTrackerProvider = ResolveInstanceLambda(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + EventTracker::class,
        null,
        12)
      container.put(EventTracker::class, eventTrackerProvider);

      val pdfDependenciesProvider = ResolveOfferDependencies(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PdfDependencies::class,
        null,
        12)
      container.put(PdfDependencies::class, pdfDependenciesProvider);

      val uiDataRegistrarProvider = ResolveProviderAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiDataRegistrar::class,
        null,
        12)
      container.put(UiDataRegistrar::class, uiDataRegistrarProvider);

      val authEventHolderProvider = ResolveServiceWrapper(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthEventHolder::class,
        null,
        12)
      container.put(AuthEventHolder::class, authEventHolderProvider);

      val sidUriHolderProvider = SidUriLookup(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidUriHolder::class,
        null,
        12)
      container.put(SidUriHolder::class, sidUriHolderProvider);

      val storageHolderProvider = TwoDependencyProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + StorageHolder::class,
        null,
        12)
      container.put(StorageHolder::class, storageHolderProvider);

      val uiStateHolderProvider = UiStateHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiStateHolder::class,
        null,
        12)
      container.put(UiStateHolder::class, uiStateHolderProvider);

      val elkReloaderProvider = ElkReloaderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkReloader::class,
        null,
        12)
      container.put(ElkReloader::class, elkReloaderProvider);

      val hashUtilsProvider = HashUtilsProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + HashUtils::class,
        null,
        12)
      container.put(HashUtils::class, hashUtilsProvider);

      // This is a second ResolveAnalyticsService instance, for RamConfigStore. It is separate from
      // the one registered for ConfigRamStorage, although both are constructed with the same
      // container.
      val ramConfigStoreProvider = ResolveAnalyticsService(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + RamConfigStore::class,
        null,
        12)
      container.put(RamConfigStore::class, ramConfigStoreProvider);

      // SidAuthFeaturesHolder2 here and SidAuthFeaturesHolder next are separate keys, built by
      // SecondaryDependencyResolver and ScopedDependencyResolver. AuthFeaturesHolder and
      // AuthFeatureSet are two further separate keys.
      val sidAuthFeaturesHolder2Provider = SecondaryDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidAuthFeaturesHolder2::class,
        null,
        12)
      container.put(SidAuthFeaturesHolder2::class, sidAuthFeaturesHolder2Provider);

      val sidAuthFeaturesHolderProvider = ScopedDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidAuthFeaturesHolder::class,
        null,
        12)
      container.put(SidAuthFeaturesHolder::class, sidAuthFeaturesHolderProvider);

      val authFeaturesHolderProvider = AuthFeaturesFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthFeaturesHolder::class,
        null,
        12)
      container.put(AuthFeaturesHolder::class, authFeaturesHolderProvider);

      val linkOpenerProvider = LinkOpenerProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + LinkOpener::class,
        null,
        12)
      container.put(LinkOpener::class, linkOpenerProvider);

      val storageTokenHolderProvider = ContainerLookupAction(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + StorageTokenHolder::class,
        null,
        12)
      container.put(StorageTokenHolder::class, storageTokenHolderProvider);

      val storageScopeHolderProvider = PairDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + StorageScopeHolder::class,
        null,
        12)
      container.put(StorageScopeHolder::class, storageScopeHolderProvider);

      val deferredDependency104Provider = DeferredDependency104Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + GeneralRamStorage::class,
        null,
        12)
      container.put(GeneralRamStorage::class, deferredDependency104Provider);

      val authInitializerProvider = AuthInitializerProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthInitializer::class,
        null,
        12)
      container.put(AuthInitializer::class, authInitializerProvider);

      val configInteractorProvider = ConfigInteractorProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigInteractor::class,
        null,
        12)
      container.put(ConfigInteractor::class, configInteractorProvider);

      // Unlike its neighbours, this provider is an object and is not constructed with the
      // container.
      val coroutineScopesProvider = CoroutineScopesProvider;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + CoroutineScopes::class,
        null,
        12)
      // CoroutineScopes and CoroutineScopes2 both map to objects, so each of these entries keeps
      // the same provider instance across repeated calls of this function.
      container.put(CoroutineScopes::class, coroutineScopesProvider);

      // When the function returns, every key listed here has had exactly one put performed, in
      // source order.
      val uiRamStorageProvider = UiRamStorageProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamStorage::class,
        null,
        12)
      // UiRamStorage is the first value that the PdfViewModel lambda at the end resolves.
      container.put(UiRamStorage::class, uiRamStorageProvider);

      val standRamStorageProvider = StandRamStorageProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + StandRamStorage::class,
        null,
        12)
      container.put(StandRamStorage::class, standRamStorageProvider);

      val authHandlerFactory = AuthHandlerFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthHandler::class,
        null,
        12)
      container.put(AuthHandler::class, authHandlerFactory);

      val storageBundleProvider = StorageBundleProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + StorageBundle::class,
        null,
        12)
      container.put(StorageBundle::class, storageBundleProvider);

      val sessionHolderProvider = SessionHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SessionHolder::class,
        null,
        12)
      container.put(SessionHolder::class, sessionHolderProvider);

      val storageHolder2Provider = StorageHolder2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + StorageHolder2::class,
        null,
        12)
      container.put(StorageHolder2::class, storageHolder2Provider);

      val authDependenciesProvider = AuthDependenciesProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthDependencies::class,
        null,
        12)
      container.put(AuthDependencies::class, authDependenciesProvider);

      val ramStorageHolder3Provider = RamStorageHolder3Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + RamStorageHolder3::class,
        null,
        12)
      container.put(RamStorageHolder3::class, ramStorageHolder3Provider);

      val sidAuthHolderProvider = SidAuthHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidAuthHolder::class,
        null,
        12)
      container.put(SidAuthHolder::class, sidAuthHolderProvider);

      val sidLoginUriHandlerProvider = SidLoginUriHandlerProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidLoginUriHandler::class,
        null,
        12)
      container.put(SidLoginUriHandler::class, sidLoginUriHandlerProvider);

      val authSessionDependenciesProvider = AuthSessionDependenciesProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AuthSessionDependencies::class,
        null,
        12)
      // This is the last entry backed by a provider object. The remaining three keys are
      // registered with trailing lambdas instead of provider instances.
      container.put(AuthSessionDependencies::class, authSessionDependenciesProvider);

      // The web screens' view models, made anew for each store key (ViewModelHelper keeps them per key).
      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + WebViewModel::class,
        null,
        12)
      // This lambda reads nothing from the container, so the entry does not depend on any earlier
      // registration. The WebViewModel is built by the lambda body when the entry is resolved, not
      // at this point.
      container.put(WebViewModel::class) { WebViewModel() }

      // The PDF documents' repository (PdfDependencies resolves it): downloads through the SDK's
      // connector into a temp file and renders its pages.
      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PdfRepository::class,
        null,
        12)
      // The lambda captures the local container, so its two get calls run only when this entry is
      // resolved, and they always read from that same container. OkConnectorHolder and
      // PdfPageRenderer are put earlier in this function, but because the gets are deferred, those
      // keys only need to be present by the time the lambda first runs.
      container.put(PdfRepository::class) {
        // PdfFileSource is built as the PdfRepository value. It takes the OkConnectorHolder entry
        // first and the PdfPageRenderer entry second. Whatever get does for a missing key happens
        // at resolution time, not during this function.
        PdfFileSource(container.get(OkConnectorHolder::class), container.get(PdfPageRenderer::class))
      }

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PdfViewModel::class,
        null,
        12)
      // This follows the same deferred pattern as the PdfRepository entry, with three gets in the
      // order of PdfViewModel's constructor parameters.
      container.put(PdfViewModel::class) {
        // UiRamStorage was put by UiRamStorageProvider, PdfInteractor by PdfInteractorProvider,
        // and PdfRamStorage by LoadingStateProvider, all earlier in this function. So by the time
        // registerDeferredDependencies returns, every key this lambda reads has been put.
        PdfViewModel(container.get(UiRamStorage::class), container.get(PdfInteractor::class), container.get(PdfRamStorage::class))
      }
    }
  }
}
