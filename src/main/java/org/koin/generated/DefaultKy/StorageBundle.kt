/*
 * Holds five dependencies, each as a read-only property fixed at construction.
 */
package org.koin.generated.DefaultKy

internal class StorageBundle(
    val authSharedPreferencesStorage: DiLogger,
    val authRamStorage: ApiClient,
    val coroutineScopes: CoroutineScopes2,
    val generalRamStorage: GeneralRamStorage,
    val appTokenStorage: AppTokenStorage,
)
