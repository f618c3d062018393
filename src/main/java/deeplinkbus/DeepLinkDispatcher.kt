package deeplinkbus

import app.command.Command
import app.router.CommandRouter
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
class DeepLinkDispatcher(private val commandRouter: CommandRouter) {

    private val streams = EnumMap(
        DeepLinkTarget.entries.associateWith { Channel<Any>(Channel.BUFFERED) }
    )

    fun commandsFor(target: DeepLinkTarget): Flow<Any> = streams.getValue(target).receiveAsFlow()

    /** Sends a command to the given target. */
    fun forward(command: Any, target: DeepLinkTarget) {
        streams.getValue(target).trySend(command)
    }

    /** Deep link commands go to the main container, app commands to the app's CommandRouter; anything else is dropped. */
    fun dispatch(action: Any) {
        when (action) {
            is DeepLinkCommand -> forward(action, DeepLinkTarget.MAIN)
            is Command -> commandRouter.execute(action)
        }
    }
}
