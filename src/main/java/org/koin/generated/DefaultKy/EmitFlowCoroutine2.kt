/*
 * A suspending function object that ignores the coroutine scope it runs in and sends a single
 * event wrapping sessionState to onIntent.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

// Корутина: передаёт FirstShowEvent во viewModel
internal class EmitFlowCoroutine2(
    val viewModel: ElkViewModel,
    val sessionState: ClickHandler,
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            viewModel.onIntent(
                FirstShowEvent(sessionState),
            )
        }
    }
