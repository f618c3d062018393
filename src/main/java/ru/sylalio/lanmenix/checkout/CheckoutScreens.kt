package ru.sylalio.lanmenix.checkout

import android.content.Intent
import android.net.Uri
import app.checkout.installment.CheckoutInstallmentBottomSheetFragment
import app.dialog.DialogFactory
import com.github.terrakok.cicerone.androidx.ActivityScreen
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs

/** The order form's sheets, under the names its collectors open them by. */
object CheckoutScreens {
    /** The contacts sheet, opened in its detailed mode. */
    fun contactsDialog(tag: String): DialogFactory = CheckoutFragmentFactory.createDeliveryScreen(tag)

    /** The payment methods sheet. */
    fun paymentDialog(tag: String): DialogFactory = CheckoutFragmentFactory.createPaymentMethods(tag)

    /** The offers of the payment block; the order form's summary sheet lists them. */
    fun offersDialog(screen: String, tag: String): DialogFactory = CheckoutFragmentFactory.createCheckoutSummary(tag)

    /** The installment schedule sheet; it reads the schedule from the checkout's state. */
    fun installmentBottomSheet(tag: String, text: String, reference: String, amounts: List<Int>, dates: List<String>): DialogFactory =
        DialogFactory.create(tag) { CheckoutInstallmentBottomSheetFragment.create() }

    /** A legal or info page in the browser; without a url there is nothing to open. */
    fun webView(url: String, type: WebViewURLs): ActivityScreen =
        ActivityScreen(type.name) { Intent(Intent.ACTION_VIEW, Uri.parse(url)) }
}
