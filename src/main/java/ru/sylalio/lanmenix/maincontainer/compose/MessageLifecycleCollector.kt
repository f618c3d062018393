/*
 * Collects container events while the owner is at least at the given lifecycle state. Each
 * ShowMessage event becomes a Message for sink, with its color, title, text and techMessage copied
 * over and the subtitle always shown.
 */
package ru.sylalio.lanmenix.maincontainer.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import b11.Event
import bp0.MainContainerEvent
import dq.g_2
import rl0.Message
import rl0.MessageHost

internal class MessageLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: g_2<Event<MainContainerEvent>>,
    private val sink: MessageHost
) {
    suspend fun run() {
        owner.repeatOnLifecycle(state) {
            flow.collect { event ->
                handleMessage(event)
            }
        }
    }

    private suspend fun handleMessage(event: Event<MainContainerEvent>?) {
        // If the event or its content is null, the handler returns early and no message is shown.
        val contentIfNotHandled = event?.getContentIfNotHandled() ?: return
        // The when has no else branch, so any MainContainerEvent other than ShowMessage is
        // silently ignored.
        when (contentIfNotHandled) {
            is MainContainerEvent.ShowMessage -> {
                val msg = contentIfNotHandled.data
                val title = msg.title
                val text = msg.message
                val tagLine = msg.techMessage
                sink.show(
                    Message(
                        color = msg.color,
                        title = title,
                        techMessage = tagLine,
                        message = text,
                        showSubtitle = true,
                        // без заданной длительности сообщение показывается 5 секунд
                        duration = msg.duration ?: 5000L
                    )
                )
            }
        }
    }
}
