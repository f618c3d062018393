/*
 * Suspend effect that sends DismissAction(callbacks) to sheetHost.onIntent only when dismissable
 * is true and the ELKState in visibleState is not loading. A value that is not an ELKState makes
 * the cast throw.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

class SheetAutoDismissEffect(
    val dismissable: Boolean,
    val sheetHost: ElkViewModel,
    val callbacks: ELKHotKey,
    val visibleState: State<*>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (dismissable) {
            val visibleState = this.visibleState
            if (!(visibleState.value as ELKState).isLoading) {
                sheetHost.onIntent(DismissAction(callbacks))
            }
        }
    }
}
