package app.payment

/** The screen became visible (sent by [BaseViewModelFragment.onStart]). */
object OnStartEvent : SdkAction()

/** The screen stopped being visible (sent by [BaseViewModelFragment.onStop]). */
object OnStopEvent : SdkAction()

/** Leave an error screen for the list of payment methods. */
object NavigateToPaymentMethods : SdkAction()
