package startup

import app.command.StartupCommand
import app.router.CommandRouter

/** The splash is done: the start command opens the first screen once start-up, the router and the city are ready. */
class StartupStateHolderImpl(private val commandRouter: CommandRouter) : StartupStateHolder {
    override fun onAppOpened(isOnCreate: Boolean) = commandRouter.execute(StartupCommand)
}
