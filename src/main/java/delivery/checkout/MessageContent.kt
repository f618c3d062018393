/*
 * Models message text as either plain text or text with a cutText part and an onClick action.
 */
package delivery.checkout

sealed class MessageContent(private val value: String) {

    data class ClickableMessageText(
        override val text: String,
        val cutText: String,
        val onClick: () -> Unit,
    ) : MessageContent(text)

    data class MessageText(override val text: String) : MessageContent(text)

    abstract val text: String
}
