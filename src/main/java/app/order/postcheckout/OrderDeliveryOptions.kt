package app.order.postcheckout

import app.flow2.SummarySeparatorRepo

/** The order summary of the post-checkout page, the rows before and after its separator. */
data class OrderDeliveryOptions(
    val beforeSeparator: List<SummarySeparatorRepo>,
    val afterSeparator: List<SummarySeparatorRepo>,
)
