package provider

import repository.ApiClient

/** A holder of the API client, as its Koin lambda (ProviderFactory) builds it (no caller reads a member). */
class ProviderService(private val apiClient: ApiClient)
