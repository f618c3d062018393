/*
 * Runs as a suspend block and, when the flag is set and the current ELKState is not loading, sends
 * a DismissAction for the held entry.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class DelayedRegistrationCoroutine(val shouldRegister: Boolean,val registry: ElkViewModel,val entry: ItemDataButtonBlock,val stateHolder: State<*>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRegister && !(stateHolder.value as ELKState).isLoading) {
            registry.onIntent(DismissAction(entry))
        }
    }
}
