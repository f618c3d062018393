/*
 * Display state for the invite-a-friend block: title, info text and visibility.
 */
package app.solredor

data class SolreDorInviteFriendViewState(
    val title: String = "",
    val info: String = "",
    val isVisible: Boolean = false
)
