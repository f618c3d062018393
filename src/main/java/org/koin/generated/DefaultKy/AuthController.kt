// Stand-in for the sign-in SDK's auth interactor (its 21 use cases are written nowhere in the tree): the app token goes to the SDK's token storage stand-in, which holds none.
package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

/** The SDK's auth interactor, built by [ContainerResolveAction] from the container. */
internal class AuthController(
    val authEventHolder: AuthEventHolder,
    val authDependencies3: AuthDependencies3,
    val storageBundle: StorageBundle,
    val authDependencies: AuthDependencies,
    val sidUriHolder: SidUriHolder,
    val authRedirectValidator: AuthRedirectValidator,
    val ramStorageHolder3: RamStorageHolder3,
    val authDependencies2: AuthDependencies2,
    val sidStateHolder: SidStateHolder,
    val sidAuthHolder: SidAuthHolder,
    val authFeaturesHolder: AuthFeaturesHolder,
    val sidAuthFeaturesHolder2: SidAuthFeaturesHolder2,
    val sidLoginUriHandler: SidLoginUriHandler,
    val sidAuthCheckerHolder: SidAuthCheckerHolder,
    val sessionHolder: SessionHolder,
    val configHolder: ConfigHolder,
    val sidAuthFeaturesHolder: SidAuthFeaturesHolder,
    val storageScopeHolder: StorageScopeHolder,
    val storageTokenHolder: StorageTokenHolder,
    val authSessionDependencies: AuthSessionDependencies,
    val storageHolder: StorageHolder,
) {
    /** Saves the app token a login brought back, with the way the login ran. */
    fun saveAppToken(appToken: String, typeAuth: TypeAuthModel?) {
        storageTokenHolder.storageAppToken.save(BindingDefinition(null, null, appToken, System.currentTimeMillis(), typeAuth))
    }

    /** Drops the auth data of an earlier login (its app token). */
    fun clearAuthData() = storageTokenHolder.storageAppToken.clear()

    /** Drops the saved app token (the phone login always runs without one). */
    fun deleteAppToken() = storageTokenHolder.storageAppToken.clear()

    /** Takes the auth data back up after a login; the stand-in keeps none to restore. */
    fun restoreAuthDataUseCase() = Unit
}
