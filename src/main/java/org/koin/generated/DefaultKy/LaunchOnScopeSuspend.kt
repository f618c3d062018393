/*
 * Launches emission of the request key on the storage's IO scope, ignoring the passed scope, and
 * returns without waiting for it.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOnScopeSuspend(
    private val networkClient: NetworkClient,
    private val requestKey: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val ramStorage = networkClient.storage as StandRamStorage
        val scope = ramStorage.coroutineScopes.ioScope
        scope.launch { ramStorage.emitKey(requestKey) }
    }
}
