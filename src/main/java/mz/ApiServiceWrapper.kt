package mz

import rr.ApiClient

/** A holder of the API client, as its Koin lambda (ConfigStorageFactory) builds it (no caller reads a member). */
class ApiServiceWrapper(private val apiClient: ApiClient)
