package session

import kotlinx.coroutines.flow.StateFlow

/** Holds the session settings; [stateFlow] emits each change. */
interface SessionSettingsProvider {

    val stateFlow: StateFlow<SessionSettings>

    val state: SessionSettings

    fun update(update: SessionSettings.() -> SessionSettings)
}
