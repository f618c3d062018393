package app.checkout.thanks

/**
 * One-time effects of the thank page (navigation and messages); the Open* classes beside it and in `thankpage` are
 * the navigation ones. ThankScreen names this type `OpenAction`.
 */
interface ThankPageEffect {
    data class ShowError(val titleRes: Int, val messageRes: Int) : ThankPageEffect

    data class ShowMessage(val title: String, val message: String) : ThankPageEffect

    /** The payment is still being processed: paying later is possible. */
    data object ShowNotice : ThankPageEffect
}

/** A product of the watched offers. */
data class OpenProduct(val id: Int) : ThankPageEffect

/** The profile tab (the processing page's profile button). */
data object OpenProfile : ThankPageEffect
