/*
 * Holds an app token storage together with a set of coroutine scopes.
 */
package org.koin.generated.DefaultKy

class AuthSessionDependencies(
    val storageAppToken: AppTokenStorage,
    val coroutineScopes: CoroutineScopes
)
