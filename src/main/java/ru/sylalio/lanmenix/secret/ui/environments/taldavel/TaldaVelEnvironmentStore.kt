/*
 * Keeps the chosen stage in a state flow seeded from preferences and sends one-shot effects
 * wrapped in EventWrapper. SelectStage changes only the in-memory value. Confirm saves the current
 * value and then emits Dismiss, so the stored stage changes only on confirm.
 */
package ru.sylalio.lanmenix.secret.ui.environments.taldavel

import events.EventWrapper
import app.support.LogSink
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.environment.Environment as Stage
import app.prefs.PreferencesClient
import app.mvi.ScopedDelegate

class TaldaVelEnvironmentStore(
    private val preferencesClient: PreferencesClient
) : ScopedDelegate {

    /**
     * An absent or empty stored value goes through parseStage's fallback.
     */
    private val stageState = MutableStateFlow(parseStage(preferencesClient.getTaldaVelStage().orEmpty()))
    val stage: StateFlow<Stage> = stageState.asStateFlow()

    /**
     * With no replay or buffer, a Dismiss emitted while nothing collects is dropped.
     */
    private val effects = MutableSharedFlow<EventWrapper<Effect>>()
    val effectsFlow: SharedFlow<EventWrapper<Effect>> = effects.asSharedFlow()

    // An unknown stored value falls back to a default stage
    private fun parseStage(stage: String) = try {
        // The match is exact and case-sensitive against enum names, the same form Confirm writes.
        Stage.valueOf(stage)
    } catch (e: IllegalArgumentException) {
        ErrorLogger.logError(e)
        // The fallback stage differs between debug and non-debug builds.
        if (LogSink.isDebug()) {
            Stage.Prod
        } else {
            Stage.SandboxRealBankApp
        }
    }

    fun dispatch(action: Action) {
        when (action) {
            is Action.SelectStage -> stageState.update { parseStage(action.value) }
            Action.Confirm -> scope.launch {
                // The save runs before Dismiss is emitted, so Dismiss follows the write.
                preferencesClient.setTaldaVelStage(stageState.value.name)
                effects.emit(EventWrapper(Effect.Dismiss))
            }
        }
    }

    sealed interface Action {
        data class SelectStage(val value: String) : Action

        object Confirm : Action
    }

    sealed interface Effect {
        object Dismiss : Effect
    }
}
