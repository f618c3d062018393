package app.solredor

/** The invite-a-friend banner on the bonus account; hidden until the referral info allows it. */
data class InviteFriendViewState(
    val banner: String = "",
    val description: String = "",
    val visible: Boolean = false,
)
