// Stand-in for the SDK's chat state holder (edna chat SDK; its core is not in the tree): the connection state as a flow, and the logout and socket close the state machine may have to defer.
package edna.chatcenter.core.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChatState {
    private val state = MutableStateFlow(ChatStateEvent(ChatStateEnum.LOGGED_OUT))

    val stateFlow: StateFlow<ChatStateEvent> get() = state

    val currentState: ChatStateEnum get() = state.value.state

    @JvmName("currentStateNow")
    fun getCurrentState(): ChatStateEnum = currentState

    /** A logout asked for while the device was registering; it runs once registration ends. */
    var isLogoutScheduled: Boolean = false
        private set

    /** The socket is to close once the pending work is done; registered states are not shown meanwhile. */
    var isWebSocketCloseScheduled: Boolean = false

    fun changeState(newState: ChatStateEnum, isTimeout: Boolean = false) {
        state.value = ChatStateEvent(newState, isTimeout)
    }

    fun scheduleLogout() {
        isLogoutScheduled = true
    }

    /** The client logged out: back to the first state, nothing pending. */
    fun onLogout() {
        isLogoutScheduled = false
        isWebSocketCloseScheduled = false
        changeState(ChatStateEnum.LOGGED_OUT)
    }
}
