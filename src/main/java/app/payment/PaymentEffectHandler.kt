package app.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * Handles PaymentState effects for StateAction. Only repository and reducer are kept as
 * properties; storage and dataContract are used only as constructor arguments.
 */
internal class PaymentEffectHandler(
    private val repository: SPayRepository,
    storage: SPayStorage,
    private val reducer: SPaySdkReducer,
    dataContract: SPayDataContract
) : StateAction<PaymentState, PaymentEvent, PaymentEffect>() {

    override suspend fun handleEffect(
        effect: PaymentEffect,
        dispatcher: CoroutineDispatcher,
    ) {
        // Effects are matched inside withContext on the given dispatcher, with a new SupervisorJob
        // added to the context.
        withContext(dispatcher + SupervisorJob()) {
            when (effect) {
                else -> Unit
            }
        }
    }
}
