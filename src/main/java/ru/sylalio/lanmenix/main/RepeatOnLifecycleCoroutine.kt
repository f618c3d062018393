/*
 * Ties collection of the command flow to a LifecycleOwner through repeatOnLifecycle, restarting
 * collection each time the owner reaches the given state.
 */
package ru.sylalio.lanmenix.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.command.Command
import event.EventWrapper
import kotlinx.coroutines.flow.Flow
import app.router.CommandRouter
import main.screen.MainScreen as MainScreenModel

internal suspend fun RepeatOnLifecycleCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<EventWrapper<Command>?>,
    screenModel: MainScreenModel,
    router: CommandRouter
) = owner.repeatOnLifecycle(state = state) {
    // This collection is cancelled when the lifecycle falls below the given state.
    CollectFlowCoroutine(flow, screenModel, router)
}
