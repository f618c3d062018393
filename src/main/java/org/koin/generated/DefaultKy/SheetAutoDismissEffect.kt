package org.koin.generated.DefaultKy

import androidx.compose.runtime.o5_2

class SheetAutoDismissEffect(
    val dismissable: Boolean,
    val sheetHost: ElkViewModel,
    val callbacks: ELKHotKey,
    val visibleState: o5_2
) : suspend (aq.o0_2) -> Unit {
    /**
     * A dismiss intent is sent only for dismissable sheets whose current state is not loading. A
     * loading sheet stays open.
     */
    override suspend fun invoke(scope: aq.o0_2) {
        if (dismissable) {
            val visibleState = this.visibleState
            FeatureFlags.value
            if (!(visibleState.value as ELKState).isLoading) {
                sheetHost.onIntent(DismissAction(callbacks))
            }
        }
    }
}
