package org.koin.generated.DefaultKy

/**
 * Разрешает зависимость [AuthCallbackHandler] — два параметра конструктора:
 *   • [ApiClient] — из текущего контейнера, с fallback на parent
 *   • [AuthAnalyticsReporter] — из текущего контейнера, с fallback на parent
 */
class ResolveDependencyPairAction(private val container: DependencyResolver17) : Function0<AuthCallbackHandler> {

    override fun invoke(): AuthCallbackHandler {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${ApiClient::class}")
        // Each dependency is tried in the current container first and falls back to the parent on
        // any exception. A failure in the parent is not caught.
        val apiClient = runCatching { container.get(ApiClient::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(ApiClient::class) }

        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AuthAnalyticsReporter::class}")
        // This is resolved only after ApiClient succeeds, so an ApiClient failure stops the call
        // before this lookup runs.
        val reporter = runCatching { container.get(AuthAnalyticsReporter::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(AuthAnalyticsReporter::class) }

        return AuthCallbackHandler(apiClient, reporter)
    }

}
