package mz

import rr.ApiClient

/** A holder of the API client, as its Koin lambda (CacheStorageFactory) builds it (no caller reads a member). */
class ApiService(private val apiClient: ApiClient)
