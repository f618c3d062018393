package org.koin.generated.DefaultKy

/** CustomTabsConnector's lazy sign-in state: the container's [ApiClient]. */
object ClientLazyInitializer : () -> ApiClient {
    override fun invoke(): ApiClient = DependencyResolver17.get(ApiClient::class)
}
