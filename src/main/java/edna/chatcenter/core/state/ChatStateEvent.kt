package edna.chatcenter.core.state

/** A state the chat reached, or one it waited for in vain ([isTimeout]). */
data class ChatStateEvent(val state: ChatStateEnum, val isTimeout: Boolean = false)
