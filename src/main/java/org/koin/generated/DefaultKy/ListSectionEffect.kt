/*
 * Suspend block run from a launched effect; it reads the state holder at call time, so it checks
 * the latest state.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class ListSectionEffect(
    private val fill:Boolean,
    private val viewModel:ElkViewModel,
    private val section:ConfigSource,
    private val state:State<ELKState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope:CoroutineScope) {
        // A filled section whose loading has finished sends one DismissAction; the coroutine scope
        // is unused.
        if (fill && !state.value.isLoading) {
            viewModel.onIntent(DismissAction(section))
        }
    }
}
