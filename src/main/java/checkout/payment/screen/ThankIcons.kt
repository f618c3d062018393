package checkout.payment.screen

import app.resources2.DrawableIds

/** The thank page header's icons, by the order's state (a payment being processed shows the notice icon). */
object ThankIcons {
    val ic_success: Int get() = DrawableIds.icSuccess
    val ic_processing: Int get() = DrawableIds.ic_notice
    val ic_error: Int get() = DrawableIds.ic_error
}
