/*
 * When invoked, it stores the file description on the fragment and then sends one
 * UpcomingUserMessage that carries the file, campaign message, quote and typed text.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.UpcomingUserMessage
import kotlinx.coroutines.CoroutineScope

internal class ChatFragmentSetImageToChatBlock(
    private val fragment: ChatFragment,
    private val fileDescription: FileDescription
) : (CoroutineScope) -> Unit {
    override fun invoke(coroutineScope: CoroutineScope) {
        fragment.setFileDescription(fileDescription)
        // The typed text is trimmed of leading and trailing characters at or below space, and the
        // last argument is always false.
        fragment.sendMessage(
            listOf(
                UpcomingUserMessage(
                    fileDescription,
                    fragment.campaignMessage,
                    fragment.mQuote,
                    fragment.inputTextObservable.value.trim { it <= ' ' },
                    false
                )
            )
        )
    }
}
