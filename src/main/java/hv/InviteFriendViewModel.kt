package hv

import androidx.lifecycle.ViewModel
import invitefriend.ContainerAction
import invitefriend.InviteFriendContainerScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** The invite-a-friend activity's gate: the container model's actions as the events the activity carries out. */
class InviteFriendViewModel(private val gate: InviteFriendContainerScreenModel) : ViewModel() {

    val loginEvents: Flow<Unit> = events(ContainerAction.OpenAuth)
    val navigateEvents: Flow<Unit> = events(ContainerAction.OpenBonuses)
    val closeEvents: Flow<Unit> = events(ContainerAction.Close)

    // Each action is handed on once: the gate is closed as it is taken.
    private fun events(action: ContainerAction): Flow<Unit> =
        gate.state.filter { it.action == action }.map { gate.close() }
}
