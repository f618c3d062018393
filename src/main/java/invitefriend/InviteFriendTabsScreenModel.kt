/*
 * Keeps the selected invite-a-friend tab in a StateFlow that selectTab replaces; the page reads it
 * through state.
 */
package invitefriend

import app.mvi.ScopedDelegate
import domain.InviteFriendTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

data class InviteFriendTabsState(val tab: InviteFriendTab = InviteFriendTab.Conditions)

/** The selected page of invite a friend; the conditions come first. */
class InviteFriendTabsScreenModel : ScopedDelegate {

    private val stateFlow = MutableStateFlow(InviteFriendTabsState())
    val state: StateFlow<InviteFriendTabsState> = stateFlow.asStateFlow()

    fun selectTab(tab: InviteFriendTab) {
        // Selecting the tab already shown emits nothing, since StateFlow skips equal values.
        stateFlow.update { it.copy(tab = tab) }
    }
}
