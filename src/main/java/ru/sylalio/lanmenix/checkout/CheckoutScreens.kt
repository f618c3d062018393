package ru.sylalio.lanmenix.checkout

import app.dialog.DialogFactory

/** The order form's sheets, under the names its collectors open them by. */
object CheckoutScreens {
    /** The contacts sheet, opened in its detailed mode. */
    fun contactsDialog(tag: String): DialogFactory = CheckoutFragmentFactory.createDeliveryScreen(tag)
}
