package offernavigation

import android.content.Context
import app.resources2.R
import inappnotification2.InAppNotificationController
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/** The notice a list shows when the amount added to the cart ([currentAmountInCart] + [amount] of [offer]) can only be pre-ordered. */
object OfferAvailability {
    fun showNotifyDialog(context: Context, controller: InAppNotificationController, currentAmountInCart: Int, amount: Int, offer: OfferRepo) {
        controller.show(
            title = context.getString(R.string.cart_preorder_notice_title),
            message = context.getString(R.string.cart_preorder_notice_text),
            isOutsideTouchablePopup = true,
        )
    }
}
