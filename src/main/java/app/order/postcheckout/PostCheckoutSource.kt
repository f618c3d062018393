package app.order.postcheckout

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The post-checkout page of a placed order: its status, main block, sections, summary, items and which follow-ups to offer. */
data class PostCheckoutSource(
    val status: String,
    val main: PostCheckoutMain,
    val sections: List<PostCheckoutSection>,
    val orderDeliveryOptions: OrderDeliveryOptions,
    val orderItems: List<PostCheckoutOrderItem>,
    val probablyFromTallavo: Boolean,
    val subscription: Boolean,
    val feedback: Boolean,
) : RepoModel
