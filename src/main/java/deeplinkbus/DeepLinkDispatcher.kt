package deeplinkbus

import deeplink.DeepLinkCommand
import deeplink.DeepLinkTarget
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.EnumMap

/**
 * Hands deep link commands to the screen they are meant for. Commands wait in a buffer until the
 * target collects them (the container appears after the splash has routed the link), and each is
 * handed out once.
 */
class DeepLinkDispatcher {

    private val streams = EnumMap(
        DeepLinkTarget.entries.associateWith { Channel<Any>(Channel.BUFFERED) }
    )

    fun commandsFor(target: DeepLinkTarget): Flow<Any> = streams.getValue(target).receiveAsFlow()

    /** Sends a command to the given target. */
    fun forward(command: Any, target: DeepLinkTarget) {
        streams.getValue(target).trySend(command)
    }

    /** Sends a command to the main container; anything that is not a deep link command is dropped. */
    fun dispatch(action: Any) {
        if (action is DeepLinkCommand) forward(action, DeepLinkTarget.MAIN)
    }
}
