package app.payment

import kotlinx.coroutines.CoroutineDispatcher

/** A screen's side-effect handler: runs each effect [Ef] of the screen's state machine (state [S], events [E]) on a dispatcher. */
abstract class StateAction<S, E, Ef> {
    abstract suspend fun handleEffect(effect: Ef, dispatcher: CoroutineDispatcher)
}

/** An event of the payment screen. */
abstract class PaymentEvent

/** A side effect of the payment screen. */
interface PaymentEffect
