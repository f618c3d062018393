package app.order.postcheckout

import app.flow2.LinkRepo

/** A section of the post-checkout page. */
data class PostCheckoutSection(
    val icon: String,
    val title: String,
    val titleColor: String,
    val text: String,
    val links: List<LinkRepo>,
    val buttons: List<PostCheckoutButton>,
)
