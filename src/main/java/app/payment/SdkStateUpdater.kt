package app.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

internal class SdkStateUpdater(
    private val sPayRepository: SPayRepository,
    private val sPaySdkReducer: SPaySdkReducer,
) : SdkUseCase<SdkInput>() {
    override suspend fun execute(input: SdkInput, dispatcher: CoroutineDispatcher) {
        // supervisorScope keeps a failing child from cancelling sibling work started in this
        // context.
        withContext(dispatcher) { supervisorScope { submitStateBlock(input, dispatcher) } }
    }
}
