package app.navigation4

abstract class CommandBuffer: NavigatorHolder {
    protected var navigator: Navigator? = null

    // Commands issued while no navigator is bound; replayed on bind
    private val pendingCommands = arrayListOf<Array<out Command>>()

    /**
     * Queued batches are replayed in the order they were issued, then cleared so they never run
     * twice.
     */
    override fun bind(navigator: Navigator) {
        this.navigator = navigator
        pendingCommands.forEach {
            navigator.executeCommands(*it)
        }
        pendingCommands.clear()
    }

    override fun unbind() {
        navigator = null
    }

    /**
     * When no navigator is bound, the whole batch is queued until the next bind.
     */
    open fun executeOrQueue(commands: Array<out Command>) {
        navigator?.let {
            it.executeCommands(*commands)
        } ?: run {
            pendingCommands.add(commands)
        }
    }
}
