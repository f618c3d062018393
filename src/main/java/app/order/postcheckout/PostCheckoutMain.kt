package app.order.postcheckout

import app.flow2.LinkRepo

/** The main block of the post-checkout page. */
data class PostCheckoutMain(
    val icon: String,
    val title: String,
    val text: String,
    val links: List<LinkRepo>,
    val buttons: List<PostCheckoutButton>,
)
