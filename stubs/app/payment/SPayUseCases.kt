// Stand-ins for the pay SDK's use-case base and its state-update input (the pay SDK's internals are not fetched):
// a use case runs its input on a dispatcher; the state update hands the input to the SDK's reducer, whose session
// answers it.
package app.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.MerchantData

abstract class SdkUseCase<I> {
    abstract suspend fun execute(input: I, dispatcher: CoroutineDispatcher)
}

/** The payment a state update (a one-time code for it) is asked for. */
data class SdkInput(val merchantData: MerchantData?)

internal suspend fun submitStateBlock(input: SdkInput, dispatcher: CoroutineDispatcher) = withContext(dispatcher) {
    SdkHolder.reducer.dispatch(input)
}
