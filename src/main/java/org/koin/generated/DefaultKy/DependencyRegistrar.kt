package org.koin.generated.DefaultKy

import android.content.res.Resources
import okhttp3.OkHttpClient

/**
 * Holds no state of its own. All work happens in the static companion function, which callers
 * reach without an instance.
 */
public abstract class DependencyRegistrar {
  public companion object {
    // Registers each provider in the container under the class it supplies, logging every registration.
    @JvmStatic
    public fun registerDeferredDependencies(): Unit {
      val dependencyResolver = DependencyResolver17;
      // Every provider below is built around this one container instance, and every registration
      // goes into it. Fetching it once keeps all entries and providers bound to the same container.
      val container = DiContainerProvider.getContainer();
      // Each provider is created before its log-and-put step so that the value being stored
      // already exists when the entry is added. The same create, log, then put order repeats for
      // every entry below.
      val containerResourcesProvider = ContainerResourcesProvider(container);

      // Each registration is logged first, then put into the container.
      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + Resources::class,
        null,
        12)
      container.put(Resources::class, containerResourcesProvider);

      // Providers that take the container keep a reference to it rather than to any resolved
      // value. Whatever they look up is fetched when they run, not at registration time.
      val httpClientBuilderProvider = HttpClientBuilderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkHttpClient.Builder::class,
        null,
        12)
      container.put(OkHttpClient.Builder::class, httpClientBuilderProvider);

      // This provider is an object, not a constructed instance, and gets no container. Every
      // registration of this key shares the same instance.
      val defaultLogger = DefaultLoggerProvider;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + LoggerProvider::class,
        null,
        12)
      container.put(LoggerProvider::class, defaultLogger);

      // The key and the provider class names do not follow a shared pattern. The pairing is
      // defined only by the put call beside each provider, so check that call when renaming either
      // side.
      val dependencyPairResolver = DependencyPairResolver2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ClientProvider::class,
        null,
        12)
      container.put(ClientProvider::class, dependencyPairResolver);

      // Keys are class objects, so each entry is found by the exact class passed to put. A lookup
      // by a subtype or supertype does not match unless the container itself handles that.
      val secondDependencyResolver = SecondDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + RamStorage::class,
        null,
        12)
      container.put(RamStorage::class, secondDependencyResolver);

      // Two differently named classes with similar roles appear as keys throughout, for example
      // ContextHolder2 here and ContextProvider2 further down. Each is registered under its own
      // key and they do not replace each other.
      val contextProvider = ContextProvider3(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ContextHolder2::class,
        null,
        12)
      container.put(ContextHolder2::class, contextProvider);

      val providerHolder = ProviderHolder(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ServiceOne::class,
        null,
        12)
      container.put(ServiceOne::class, providerHolder);

      val serviceProvider = ServiceProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppTokenStorage::class,
        null,
        12)
      container.put(AppTokenStorage::class, serviceProvider);

      // Within this function every key is used for exactly one put. Adding a second put with an
      // existing key would depend on how the container treats duplicates, which this function does
      // not guard against.
      val dependencyResolver2 = DependencyResolver18(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + Marker::class,
        null,
        12)
      container.put(Marker::class, dependencyResolver2);

      val dependencyHolder = DependencyHolder(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + EmptyMarker::class,
        null,
        12)
      container.put(EmptyMarker::class, dependencyHolder);

      val resolveDependencyAction = ResolveDependencyAction4(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ApiClient::class,
        null,
        12)
      container.put(ApiClient::class, resolveDependencyAction);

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

      val dependencyResolver3 = DependencyResolver7(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + SidUriCreator::class,
        null,
        12)
      container.put(SidUriCreator::class, dependencyResolver3);

      val diBundleResolver = DiBundleResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DependencyKey::class,
        null,
        12)
      container.put(DependencyKey::class, diBundleResolver);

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

      val contextProvider2 = ContextProvider2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigInternalStorage::class,
        null,
        12)
      container.put(ConfigInternalStorage::class, contextProvider2);

      val dependencyResolver4 = DependencyResolver19(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigRamStorage::class,
        null,
        12)
      container.put(ConfigRamStorage::class, dependencyResolver4);

      val dependencyProvider = DependencyProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigInitializer::class,
        null,
        12)
      container.put(ConfigInitializer::class, dependencyProvider);

      val dependencyResolveLambda = DependencyResolveLambda2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ConfigHolder::class,
        null,
        12)
      container.put(ConfigHolder::class, dependencyResolveLambda);

      val diResolveAction = DiResolveAction2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + EventStorage::class,
        null,
        12)
      container.put(EventStorage::class, diResolveAction);

      val serviceWrapper = ServiceWrapper2(container);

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

      val analyticsFactory = AnalyticsFactory(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AnalyticsTracker::class,
        null,
        12)
      container.put(AnalyticsTracker::class, analyticsFactory);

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

      val cacheHolder = CacheHolder(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamStorageHolder::class,
        null,
        12)
      container.put(UiRamStorageHolder::class, cacheHolder);

      val dependencyPairResolver2 = DependencyPairResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppBootstrap::class,
        null,
        12)
      container.put(AppBootstrap::class, dependencyPairResolver2);

      // UiRamStorageHolder and UiRamStorageHolder2 are separate keys with separate providers.
      // Resolving one never yields the other's provider.
      val uiRamStorageHolder = UiRamStorageHolder2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamStorageHolder2::class,
        null,
        12)
      container.put(UiRamStorageHolder2::class, uiRamStorageHolder);

      val dependencyResolveAction2 = DependencyResolveAction2(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DependencyOwnerKey::class,
        null,
        12)
      container.put(DependencyOwnerKey::class, dependencyResolveAction2);

      val analyticsTracker = AnalyticsTracker2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AnalyticsTracker2::class,
        null,
        12)
      container.put(AnalyticsTracker2::class, analyticsTracker);

      val elkReloader = ElkReloader(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + ElkEventObserver::class,
        null,
        12)
      container.put(ElkEventObserver::class, elkReloader);

      val clickstreamEventSender = ClickstreamEventSenderProvider(container);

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

      val netClient = NetClientProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetClient::class,
        null,
        12)
      container.put(NetClient::class, netClient);

      val networkClient = NetworkClient2Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetworkClient2::class,
        null,
        12)
      container.put(NetworkClient2::class, networkClient);

      // The numbered DeferredDependency entries from here on follow the same pattern: build the
      // provider with the container, log, then put under the class with the matching number. Keep
      // the number in the key and in the provider aligned when adding or removing entries.
      val deferredDependency40Provider = DeferredDependency40Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency40::class,
        null,
        12)
      container.put(DeferredDependency40::class, deferredDependency40Provider);

      // This provider is an object used directly, like the other object-backed entries. It carries
      // no container reference, so anything it needs must come from elsewhere.
      val newStateHolderFactory = NewStateHolderFactory;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + CoroutineScopes2::class,
        null,
        12)
      container.put(CoroutineScopes2::class, newStateHolderFactory);

      val okConnectorHolder = OkConnectorHolderProvider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkConnectorHolder::class,
        null,
        12)
      container.put(OkConnectorHolder::class, okConnectorHolder);

      // This is an object-backed provider with no container argument, the same as the entries for
      // LoggerProvider, CoroutineScopes2, DependencyObjectKey, DeferredDependency77 and
      // DeferredDependency107.
      val providerFactory = ProviderFactory;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + AppInitializer::class,
        null,
        12)
      container.put(AppInitializer::class, providerFactory);

      // This is an object-backed entry. Its value is the single object instance itself.
      val objectFactory = ObjectFactory;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DependencyObjectKey::class,
        null,
        12)
      container.put(DependencyObjectKey::class, objectFactory);

      val dependencyResolver5 = DependencyResolver20(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + OkHttpClientProvider::class,
        null,
        12)
      container.put(OkHttpClientProvider::class, dependencyResolver5);

      val dependencyPairResolver3 = DependencyPairResolver4(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + NetworkConfig::class,
        null,
        12)
      container.put(NetworkConfig::class, dependencyPairResolver3);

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
        "Добавлена зависимость отложенно - " + ConfigService2::class,
        null,
        12)
      container.put(ConfigService2::class, configStorageHolder);

      val singleDependencyResolver = SingleDependencyResolver(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + PartnerPreferencesInitializer::class,
        null,
        12)
      container.put(PartnerPreferencesInitializer::class, singleDependencyResolver);

      val dependencyResolver6 = DependencyResolver16(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + UiRamHolder::class,
        null,
        12)
      container.put(UiRamHolder::class, dependencyResolver6);

      val deferredDependency51Provider = DeferredDependency51Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency51::class,
        null,
        12)
      container.put(DeferredDependency51::class, deferredDependency51Provider);

      val deferredDependency52Provider = DeferredDependency52Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency52::class,
        null,
        12)
      container.put(DeferredDependency52::class, deferredDependency52Provider);

      val deferredDependency53Provider = DeferredDependency53Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency53::class,
        null,
        12)
      container.put(DeferredDependency53::class, deferredDependency53Provider);

      val deferredDependency54Provider = DeferredDependency54Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency54::class,
        null,
        12)
      container.put(DeferredDependency54::class, deferredDependency54Provider);

      val deferredDependency55Provider = DeferredDependency55Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency55::class,
        null,
        12)
      container.put(DeferredDependency55::class, deferredDependency55Provider);

      val deferredDependency56Provider = DeferredDependency56Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency56::class,
        null,
        12)
      container.put(DeferredDependency56::class, deferredDependency56Provider);

      val deferredDependency57Provider = DeferredDependency57Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency57::class,
        null,
        12)
      container.put(DeferredDependency57::class, deferredDependency57Provider);

      val deferredDependency58Provider = DeferredDependency58Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency58::class,
        null,
        12)
      container.put(DeferredDependency58::class, deferredDependency58Provider);

      val deferredDependency59Provider = DeferredDependency59Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency59::class,
        null,
        12)
      container.put(DeferredDependency59::class, deferredDependency59Provider);

      val deferredDependency60Provider = DeferredDependency60Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency60::class,
        null,
        12)
      container.put(DeferredDependency60::class, deferredDependency60Provider);

      val deferredDependency61Provider = DeferredDependency61Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency61::class,
        null,
        12)
      container.put(DeferredDependency61::class, deferredDependency61Provider);

      val deferredDependency62Provider = DeferredDependency62Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency62::class,
        null,
        12)
      container.put(DeferredDependency62::class, deferredDependency62Provider);

      val deferredDependency63Provider = DeferredDependency63Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency63::class,
        null,
        12)
      container.put(DeferredDependency63::class, deferredDependency63Provider);

      val deferredDependency64Provider = DeferredDependency64Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency64::class,
        null,
        12)
      container.put(DeferredDependency64::class, deferredDependency64Provider);

      val deferredDependency65Provider = DeferredDependency65Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency65::class,
        null,
        12)
      container.put(DeferredDependency65::class, deferredDependency65Provider);

      val deferredDependency66Provider = DeferredDependency66Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency66::class,
        null,
        12)
      container.put(DeferredDependency66::class, deferredDependency66Provider);

      val deferredDependency67Provider = DeferredDependency67Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency67::class,
        null,
        12)
      container.put(DeferredDependency67::class, deferredDependency67Provider);

      val deferredDependency68Provider = DeferredDependency68Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency68::class,
        null,
        12)
      container.put(DeferredDependency68::class, deferredDependency68Provider);

      val deferredDependency69Provider = DeferredDependency69Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency69::class,
        null,
        12)
      container.put(DeferredDependency69::class, deferredDependency69Provider);

      val deferredDependency70Provider = DeferredDependency70Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency70::class,
        null,
        12)
      container.put(DeferredDependency70::class, deferredDependency70Provider);

      val deferredDependency71Provider = DeferredDependency71Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency71::class,
        null,
        12)
      container.put(DeferredDependency71::class, deferredDependency71Provider);

      val deferredDependency72Provider = DeferredDependency72Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency72::class,
        null,
        12)
      container.put(DeferredDependency72::class, deferredDependency72Provider);

      val deferredDependency73Provider = DeferredDependency73Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency73::class,
        null,
        12)
      container.put(DeferredDependency73::class, deferredDependency73Provider);

      val deferredDependency74Provider = DeferredDependency74Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency74::class,
        null,
        12)
      container.put(DeferredDependency74::class, deferredDependency74Provider);

      val deferredDependency75Provider = DeferredDependency75Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency75::class,
        null,
        12)
      container.put(DeferredDependency75::class, deferredDependency75Provider);

      val deferredDependency76Provider = DeferredDependency76Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency76::class,
        null,
        12)
      container.put(DeferredDependency76::class, deferredDependency76Provider);

      // Unlike its numbered neighbours, this provider is an object and is not constructed with the
      // container.
      val deferredDependency77Provider = DeferredDependency77Provider;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency77::class,
        null,
        12)
      container.put(DeferredDependency77::class, deferredDependency77Provider);

      val deferredDependency78Provider = DeferredDependency78Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency78::class,
        null,
        12)
      container.put(DeferredDependency78::class, deferredDependency78Provider);

      val deferredDependency79Provider = DeferredDependency79Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency79::class,
        null,
        12)
      container.put(DeferredDependency79::class, deferredDependency79Provider);

      val deferredDependency80Provider = DeferredDependency80Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency80::class,
        null,
        12)
      container.put(DeferredDependency80::class, deferredDependency80Provider);

      val deferredDependency81Provider = DeferredDependency81Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency81::class,
        null,
        12)
      container.put(DeferredDependency81::class, deferredDependency81Provider);

      val deferredDependency82Provider = DeferredDependency82Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency82::class,
        null,
        12)
      container.put(DeferredDependency82::class, deferredDependency82Provider);

      val deferredDependency83Provider = DeferredDependency83Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency83::class,
        null,
        12)
      container.put(DeferredDependency83::class, deferredDependency83Provider);

      val deferredDependency84Provider = DeferredDependency84Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency84::class,
        null,
        12)
      container.put(DeferredDependency84::class, deferredDependency84Provider);

      val deferredDependency85Provider = DeferredDependency85Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency85::class,
        null,
        12)
      container.put(DeferredDependency85::class, deferredDependency85Provider);

      val deferredDependency86Provider = DeferredDependency86Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency86::class,
        null,
        12)
      container.put(DeferredDependency86::class, deferredDependency86Provider);

      val deferredDependency87Provider = DeferredDependency87Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency87::class,
        null,
        12)
      container.put(DeferredDependency87::class, deferredDependency87Provider);

      val deferredDependency88Provider = DeferredDependency88Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency88::class,
        null,
        12)
      container.put(DeferredDependency88::class, deferredDependency88Provider);

      val deferredDependency89Provider = DeferredDependency89Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency89::class,
        null,
        12)
      container.put(DeferredDependency89::class, deferredDependency89Provider);

      val deferredDependency90Provider = DeferredDependency90Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency90::class,
        null,
        12)
      container.put(DeferredDependency90::class, deferredDependency90Provider);

      val deferredDependency91Provider = DeferredDependency91Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency91::class,
        null,
        12)
      container.put(DeferredDependency91::class, deferredDependency91Provider);

      val deferredDependency92Provider = DeferredDependency92Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency92::class,
        null,
        12)
      container.put(DeferredDependency92::class, deferredDependency92Provider);

      val deferredDependency93Provider = DeferredDependency93Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency93::class,
        null,
        12)
      container.put(DeferredDependency93::class, deferredDependency93Provider);

      val deferredDependency94Provider = DeferredDependency94Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency94::class,
        null,
        12)
      container.put(DeferredDependency94::class, deferredDependency94Provider);

      val deferredDependency95Provider = DeferredDependency95Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency95::class,
        null,
        12)
      container.put(DeferredDependency95::class, deferredDependency95Provider);

      val deferredDependency96Provider = DeferredDependency96Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency96::class,
        null,
        12)
      container.put(DeferredDependency96::class, deferredDependency96Provider);

      val deferredDependency97Provider = DeferredDependency97Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency97::class,
        null,
        12)
      container.put(DeferredDependency97::class, deferredDependency97Provider);

      val deferredDependency98Provider = DeferredDependency98Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency98::class,
        null,
        12)
      container.put(DeferredDependency98::class, deferredDependency98Provider);

      val deferredDependency99Provider = DeferredDependency99Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency99::class,
        null,
        12)
      container.put(DeferredDependency99::class, deferredDependency99Provider);

      val deferredDependency100Provider = DeferredDependency100Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency100::class,
        null,
        12)
      container.put(DeferredDependency100::class, deferredDependency100Provider);

      val deferredDependency101Provider = DeferredDependency101Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency101::class,
        null,
        12)
      container.put(DeferredDependency101::class, deferredDependency101Provider);

      val deferredDependency102Provider = DeferredDependency102Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency102::class,
        null,
        12)
      container.put(DeferredDependency102::class, deferredDependency102Provider);

      val deferredDependency103Provider = DeferredDependency103Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency103::class,
        null,
        12)
      container.put(DeferredDependency103::class, deferredDependency103Provider);

      val deferredDependency104Provider = DeferredDependency104Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency104::class,
        null,
        12)
      container.put(DeferredDependency104::class, deferredDependency104Provider);

      val deferredDependency105Provider = DeferredDependency105Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency105::class,
        null,
        12)
      container.put(DeferredDependency105::class, deferredDependency105Provider);

      val deferredDependency106Provider = DeferredDependency106Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency106::class,
        null,
        12)
      container.put(DeferredDependency106::class, deferredDependency106Provider);

      // Unlike its numbered neighbours, this provider is an object and is not constructed with the
      // container.
      val deferredDependency107Provider = DeferredDependency107Provider;

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency107::class,
        null,
        12)
      container.put(DeferredDependency107::class, deferredDependency107Provider);

      // This is the last registration. When the function returns, every key listed above has had
      // exactly one put performed, in source order.
      val deferredDependency108Provider = DeferredDependency108Provider(container);

      DiLogger2.log(
        "DI CONTAINER",
        "Добавлена зависимость отложенно - " + DeferredDependency108::class,
        null,
        12)
      container.put(DeferredDependency108::class, deferredDependency108Provider);
    }
  }
}
