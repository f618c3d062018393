/*
 * Suspend effect that sends a DismissAction for the captured user info to the view model, only
 * when it is enabled and the current state is not loading.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class StateChangeEffectCollector(
    private val isEnabled: Boolean,
    private val viewModel: ElkViewModel,
    private val userInfo: ELKUserInfoMini,
    private val stateFlow: State<ELKState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isEnabled && !stateFlow.value.isLoading) {
            viewModel.onIntent(DismissAction(userInfo))
        }
    }
}
