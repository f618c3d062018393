package org.koin.generated.DefaultKy

/**
 * Groups the storages and scope provider so they travel as one constructor argument.
 */
internal class StorageBundle(
    val authSharedPreferencesStorage: AuthBiometricsStorage,
    val authRamStorage: AuthRamStorage,
    val coroutineScopes: CoroutineScopesProvider,
    val generalRamStorage: GeneralRamStorage,
    val appTokenStorage: BaseTokenStorage,
)
