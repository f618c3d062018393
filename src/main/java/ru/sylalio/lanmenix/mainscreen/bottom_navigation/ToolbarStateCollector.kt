/*
 * Receives commands and hands each one to the activity together with the event data holder's
 * current data, which is read afresh as each command arrives.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import commands.Command
import kotlinx.coroutines.flow.FlowCollector

class ToolbarStateCollector(
    private val bar: MainActivityWithBottomBar,
) : FlowCollector<Command> {

    override suspend fun emit(value: Command) {
        handleCommand(value)
    }

    suspend fun handleCommand(cmd: Command) {
        bar.handleCommand(cmd, bar.eventDataHolder.currentData())
    }
}
