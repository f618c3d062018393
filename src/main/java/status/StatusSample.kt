package status

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import lanritia.screen.ChatScreenComposables

/**
 * One chat-status sample row: the title at the start and, at the end, the chat icon with its unread
 * count and online indicator: TextWithChat of lanritia/screen/ChatScreenComposables.java.
 */
@Composable
fun StatusSample(unread: Int, online: Boolean, title: String) {
    ChatScreenComposables.`TextWithChat$SampleProject`(unread, online, title, currentComposer, 0)
}
