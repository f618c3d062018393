package app.bonuses.screen

import app.solredor.AboutViewState
import app.solredor.BonusesViewState
import app.solredor.InviteFriendViewState
import app.solredor.StatusViewState

/**
 * Every field has a default, so SolreDorState() builds a complete initial state with the bonus
 * card hidden.
 */
data class SolreDorState(
    val solreDorStatusViewState: StatusViewState = StatusViewState(),
    val solreDorAboutViewState: AboutViewState = AboutViewState(),
    val solreDorInviteFriendViewState: InviteFriendViewState = InviteFriendViewState(),
    val solreDorBonusesViewState: BonusesViewState = BonusesViewState(),
    val isBonusCardVisible: Boolean = false,
)
