/*
 * Dispatches commands received from a flow. Each emitted wrapper goes through handleEvent, which
 * unwraps its content and either calls loadSpasiboState on the screen model for NoneEvent or hands
 * the command to the router.
 */
package ru.sylalio.lanmenix.main

import app.command.Command
import app.command.NoneEvent
import event.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import app.router.CommandRouter
import main.screen.MainScreen as MainScreenModel

class MainScreenEventCollector(private val screenModel: MainScreenModel, private val router: CommandRouter) :
    FlowCollector<EventWrapper<Command>?> {
    suspend fun handleEvent(it: EventWrapper<Command>?) {
        // When the wrapper or its content is null, nothing happens.
        it?.content?.let { command ->
            when (command) {
                // NoneEvent is handled by the screen model instead of being routed
                NoneEvent -> screenModel.loadSpasiboState()
                else -> router.execute(command)
            }
        }
    }

    override suspend fun emit(value: EventWrapper<Command>?) {
        handleEvent(value)
    }
}
