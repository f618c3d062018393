/*
 * Collects the wrapped-command flow, passing every emitted value to a MainScreenEventCollector for
 * the given screen model and router, and suspends until the flow ends.
 */
package ru.sylalio.lanmenix.main

import app.command.Command
import event.EventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.router.CommandRouter
import main.screen.MainScreen as MainScreenModel

internal suspend fun CoroutineScope.CollectFlowCoroutine(
    flow: Flow<EventWrapper<Command>?>,
    screenModel: MainScreenModel,
    router: CommandRouter
) = flow.collect(MainScreenEventCollector(screenModel, router))
