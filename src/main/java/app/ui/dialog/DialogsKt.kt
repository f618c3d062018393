/*
 * Extension functions on InAppNotificationController that fill titles and messages from string
 * resources. Each function then either shows the dialog at once through show or places it in a
 * queue through enqueue.
 */
package app.ui.dialog

import android.content.Context
import app.resources2.R
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController

/**
 * A null refundAvailable counts as false, and in that case refundPeriod is not used.
 */
fun InAppNotificationController.showRefundPeriodDialog(refundAvailable: Boolean?, refundPeriod: String, context: Context) {
    val message =
        if (refundAvailable == true) {
            context.getString(R.string.refund_available_message, refundPeriod)
        } else {
            context.getString(R.string.refund_not_available_message)
        }
    show(context.getString(R.string.dialog_refund_info_title), message)
}

/**
 * The confirm button reuses the title as its label, and its action lambda is empty.
 */
fun InAppNotificationController.showConfirmDialog(context: Context) {
    val title = context.getString(R.string.dialog_confirm_order_title)
    enqueue(
        InAppNotificationConfig(
            title = title,
            message = context.getString(R.string.dialog_confirm_order_message),
            buttonAction = title to {},
            isOutsideTouchablePopup = true,
        )
    )
}

/**
 * isFirst only selects which string becomes the title, and no message is passed.
 */
fun InAppNotificationController.showSimpleDialog(
    isFirst: Boolean,
    context: Context,
) {
    val resId = if (isFirst) R.string.available else R.string.not_available
    show(
        title = context.getString(resId),
        isOutsideTouchablePopup = true,
    )
}
