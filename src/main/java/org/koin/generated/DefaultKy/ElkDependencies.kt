/*
 * Takes a coroutine scope set and an ELK repository and exposes both unchanged as scopes and
 * repository.
 */
package org.koin.generated.DefaultKy

class ElkDependencies(
    coroutinesScopes: CoroutineScopes2,
    elkRepository: ElkRepository,
) {
    val scopes = coroutinesScopes
    val repository = elkRepository
}
