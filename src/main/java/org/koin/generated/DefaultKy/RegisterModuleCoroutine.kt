/*
 * A suspending callback that, when run, passes a FirstShowEvent wrapping the stored module to the
 * view model's onIntent.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class RegisterModuleCoroutine(
    private val container: ElkViewModel,
    private val module: ELKRoot
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        container.onIntent(
            FirstShowEvent(module)
        )
    }
}
