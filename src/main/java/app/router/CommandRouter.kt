/*
 * Routes each command to every registered handler that accepts it, then acts on that handler's
 * result. A result can defer the command under an authorization flow, route a follow-up command,
 * or push the command onto a per-screen shared flow that a screen collects. Deep links are turned
 * into commands first and then take the same path. Deferred commands are held one per flow type
 * and replayed through execute when runPending is called for that type.
 */
package app.router

import app.command.AuthorizationFlowType
import app.command.Command
import app.command.CommandHandler
import app.command.DeepLinkRouter
import app.command.NavigationResult
import app.command.ScreenId
import events.EventWrapper
import java.util.EnumMap
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.context.GlobalContext

class CommandRouter {
    /**
     * Each ScreenId gets its own flow. A replay of 3 lets a late collector still receive the last
     * three events, and the extra buffer lets tryEmit return without suspending.
     */
    private val channels = EnumMap(
        ScreenId.entries.associateWith { MutableSharedFlow<Any>(replay = 3, extraBufferCapacity = 16) }
    )
    /**
     * Handlers are fetched from Koin's global context on first use, so Koin must be started before
     * the first route call.
     */
    private val handlers: List<CommandHandler> by lazy { GlobalContext.get().getAll<CommandHandler>() }
    /**
     * Only one command is held per flow type, so a second setPending with the same reason replaces
     * the first.
     */
    private val pendingCommands = EnumMap<AuthorizationFlowType, Command?>(AuthorizationFlowType::class.java)

    fun openDeepLink(deepLink: DeepLink) = route(DeepLinkRouter.fromDeepLink(deepLink))

    fun execute(command: Command) = route(command)

    fun dispatchTo(command: Command, type: ScreenId) {
        channels.getValue(type).tryEmit(EventWrapper(command))
    }

    fun getChannel(type: ScreenId) = channels.getValue(type)

    fun route(command: Command) {
        handlers
            .filter { it.canHandle(command) }
            .forEach {
                // Every accepting handler runs in list order and its result is applied. For Defer
                // and DeferComposable, a null command falls back to the original; for Next, a null
                // command ends routing.
                when (val result = it.handle(command)) {
                    is NavigationResult.Defer -> setPending(result.command ?: command, result.reason)
                    is NavigationResult.Next -> result.command?.let(::route)
                    is NavigationResult.DeferComposable -> dispatchTo(result.command ?: command, result.type)
                    NavigationResult.Success -> Unit
                }
            }
    }

    fun hasPending(reason: AuthorizationFlowType) = pendingCommands.contains(reason)

    fun runPending(reason: AuthorizationFlowType) {
        // The entry is removed before execute, so if the command defers again under the same
        // reason, the new entry is kept rather than wiped.
        pendingCommands.remove(reason)?.let(::execute)
    }

    fun setPending(command: Command, reason: AuthorizationFlowType) {
        pendingCommands[reason] = command
    }

    /** The command waiting for [reason], left in place (the legacy main activity reads the one waiting for the main screen). */
    fun pendingCommand(reason: AuthorizationFlowType): Command? = pendingCommands[reason]

    fun clearPending(reason: AuthorizationFlowType) {
        pendingCommands.remove(reason)
    }

}
