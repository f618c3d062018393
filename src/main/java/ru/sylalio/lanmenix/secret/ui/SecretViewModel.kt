package ru.sylalio.lanmenix.secret.ui

import androidx.lifecycle.ViewModel
import events.EventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The legacy developer-menu host's model: the effects its activity acts on. */
class SecretViewModel : ViewModel() {
    sealed class Effect {
        /** Leave the menu for the app's start. */
        data object Exit : Effect()

        /** Take the menu back to its start screen. */
        data object Reset : Effect()
    }

    private val effects = MutableStateFlow<EventWrapper<Effect>?>(null)

    fun effects(): StateFlow<EventWrapper<Effect>?> = effects.asStateFlow()
}
