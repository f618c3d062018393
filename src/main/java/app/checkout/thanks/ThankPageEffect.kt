package app.checkout.thanks

/** One-time effects of the thank page (navigation and messages); the Open* classes beside it are the navigation ones. */
sealed interface ThankPageEffect {
    data class ShowError(val titleRes: Int, val messageRes: Int) : ThankPageEffect

    data class ShowMessage(val title: String, val message: String) : ThankPageEffect
}
