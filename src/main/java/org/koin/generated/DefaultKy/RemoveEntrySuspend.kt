/*
 * Suspend block that clears one key's pending state in the session manager.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

public class RemoveEntrySuspend(
    public val sessionManager: ElkSessionManager,
    public val key: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sessionManager.pendingDependencies.remove(key)
        (sessionManager.uiRamStorage as UiRamStorageImpl).setPending(key, false)
    }
}
