/*
 * Contract for a suspending launch that takes a Context and an in-progress payment state, plus a
 * boolean availability check.
 */
package app.payment2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import payment.order.PaymentState;

public interface CartErrorHandler {

    // Suspending call in continuation-passing form.
    Object launch(Context context, PaymentState.InProgress error, Continuation continuation);

    boolean isAvailable();
}
