package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that pushes a fixed list into the pages of the given loading state when
 * run.
 */
internal class EmitListSuspendLambda(
    private val loadingState: LoadingState,
    private val other: List<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // emit suspends until collectors accept the value, so the launching scope stays busy until
        // then.
        loadingState.pagesState.emit(other)
    }
}
