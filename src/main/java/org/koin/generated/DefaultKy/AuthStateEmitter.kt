/*
 * Suspend block that emits its captured enabled flag into loadingState and ignores the scope it
 * receives.
 */
package org.koin.generated.DefaultKy

class AuthStateEmitter(
    private val flow: LoadingState,
    private val enabled: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        flow.loadingState.emit(enabled)
    }
}
