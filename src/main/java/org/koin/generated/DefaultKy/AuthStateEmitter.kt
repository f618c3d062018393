package org.koin.generated.DefaultKy

class AuthStateEmitter(
    private val flow: LoadingState,
    private val enabled: Boolean
) : suspend (aq.o0_2) -> Unit {

    /**
     * The scope argument is ignored; the call suspends until emit accepts the value.
     */
    override suspend fun invoke(scope: aq.o0_2) {
        flow.loadingState.emit(enabled)
    }
}
