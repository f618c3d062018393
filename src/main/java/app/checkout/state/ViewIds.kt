package app.checkout.state

import ru.sylalio.lanmenix.R

/** View types of the payment sheet's list (its rows' layouts), which its spacing is set between. */
object ViewIds {
    val paymentListHeader: Int = R.id.payment_list_header
    val paymentListCard: Int = app.resources2.ViewIds.radioListItemLayout
    val paymentListRadio: Int = app.resources2.ViewIds.radioOptionLayout
}
