package invitefriend

import app.mvi.ScopedDelegate
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

data class InviteFriendContainerState(val action: ContainerAction = ContainerAction.None)

/** The gate of invite a friend: a guest is sent to sign in, a user outside the bonus programme to join it. */
class InviteFriendContainerScreenModel(repoUser: UserRepository) : ScopedDelegate {

    private val stateFlow = MutableStateFlow(
        InviteFriendContainerState(
            action = when {
                !repoUser.isAuthorized() -> ContainerAction.OpenAuth
                !repoUser.profile().branoNex.active -> ContainerAction.OpenBonuses
                else -> ContainerAction.None
            },
        ),
    )
    val state: StateFlow<InviteFriendContainerState> = stateFlow.asStateFlow()

    /** The action was carried out (the container left): nothing more to do. */
    fun close() {
        stateFlow.update { it.copy(action = ContainerAction.None) }
    }
}
