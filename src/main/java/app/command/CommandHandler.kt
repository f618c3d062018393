package app.command

/** Runs the commands it [canHandle]; the result tells CommandRouter to defer, re-route or stop. */
interface CommandHandler {
    fun canHandle(command: Command): Boolean

    fun handle(command: Command): NavigationResult
}
