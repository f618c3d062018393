package app.bonuses.screen

import app.solredor.AboutViewState
import app.solredor.BonusesViewState
import app.solredor.InviteFriendViewState
import app.solredor.StatusViewState

/** The bonus account screen as LoyaltyViewModel fills it. */
data class SolreDorScreenState(
    val status: StatusViewState = StatusViewState(),
    val about: AboutViewState = AboutViewState(),
    val inviteFriend: InviteFriendViewState = InviteFriendViewState(),
    val bonuses: BonusesViewState = BonusesViewState(),
    val isBonusCardEnabled: Boolean = false,
)
