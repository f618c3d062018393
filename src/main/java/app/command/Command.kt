package app.command

/** A navigation request: CommandRouter hands it to every [CommandHandler] that can handle it. */
interface Command

/** A command that carries the command to run once it is done ([next], null for none). */
interface NavigationWrapper : Command {
    val next: Command? get() = null
}

/** Commands that open a screen or a tab; [next] runs after them. */
typealias ScreenCommand = NavigationWrapper
typealias TailCommand = NavigationWrapper
typealias Command2 = NavigationWrapper

/** Commands that need the sign-in flow. */
interface AuthCommand : Command
