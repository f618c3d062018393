package app.chat

/** Ends the chat session together with the app session. */
interface ChatLogout {
    fun logout()
}
