package org.koin.generated.DefaultKy

internal object ApiClientLookup : Function0<ApiClient> {
  public override operator fun invoke(): ApiClient {
      val scope = DiContainerProvider.getContainer()
      // Logged on every call, before either lookup runs.
      DiLogger2.log("DI CONTAINER",
          "Запрошена зависимость с добавлением в контейнер - ${ApiClient::class}")
      // Look in the local module first, fall back to the second lookup on failure.
      return kotlin.runCatching {
          scope.registry.findUse<ApiClient>()
      }.recoverCatching {
          // If this lookup also throws, getOrThrow rethrows its exception and the first one is
          // dropped.
          RegistryFactory.create(scope, scope).findOrCreate<ApiClient>()
      }.getOrThrow()
  }
}
