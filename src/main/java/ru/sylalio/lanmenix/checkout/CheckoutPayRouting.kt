package ru.sylalio.lanmenix.checkout

import android.content.Context
import app.payment2.CartErrorHandler
import payment.order.PaymentState

/** The form's pay SDK payment (the order's bank invoice), opened by the app's SDK launcher. */
suspend fun CartErrorHandler.process(context: Context, state: PaymentState.InProgress) = launch(context, state)

/** The pay SDK's state of the order placed (the collectors' name for it). */
val CheckoutOrderViewModel.paymentState get() = sPayState
