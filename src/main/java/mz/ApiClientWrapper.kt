package mz

import rr.ApiClient

/** A holder of the API client, as its Koin lambda (SessionStorageFactory) builds it (no caller reads a member). */
class ApiClientWrapper(private val apiClient: ApiClient)
