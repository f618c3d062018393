/*
 * Holds the state of a text form for reporting an offer and sends the report. ChangeText stores
 * the text and sets the send button and hint from its trimmed length. SendAbuse trims the text,
 * passes it to repoCatalogue and then emits Close on the effects flow. Callers read state and
 * effects through read-only views of the private flows.
 */
package ru.sylalio.lanmenix.offer.review

import cafe.adriel.voyager.core.model.ScreenModel
import events.EventWrapper
import app.ui.createBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mvi.Disposable
import app.mvi.scopeFor
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

class SendReviewBottomScreenModel(
    private val repoCatalogue: RepoCatalogue,
) : Disposable, ScreenModel {

    private val mutableState = MutableStateFlow(State())

    val state: StateFlow<State> = mutableState.asStateFlow()

    private val effectChannel = createBuffer<EventWrapper<Effect>>()
    val effects: SharedFlow<EventWrapper<Effect>> = effectChannel.asSharedFlow()

    /**
     * Tracks the running send, so a second SendAbuse that arrives while one is still active is
     * ignored.
     */
    private var sendJob: Job? = null

    /**
     * The defaults match ChangeText with empty text: no text, button disabled and an EMPTY hint.
     */
    data class State(
        val isButtonEnabled: Boolean = false,
        val text: String = "",
        val hint: TextHint = TextHint.EMPTY,
    )

    sealed interface Action {
        data class SendAbuse(
            val offerId: Int,
            val text: String,
        ) : Action

        data class ChangeText(
            val text: String,
        ) : Action
    }

    enum class TextHint {
        EMPTY,
        TOO_SHORT,
        OK,
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.SendAbuse -> {
                if (sendJob?.isActive == true) return
                sendJob = scopeFor().launch {
                    val normalizedText = action.text.trim()
                    repoCatalogue.sendReviewAbuse(
                        action.offerId,
                        normalizedText,
                    )

                    // Reached only after sendReviewAbuse returns; if it throws, no Close is
                    // emitted.
                    effectChannel.emit(EventWrapper(Effect.Close))
                }
            }

            is Action.ChangeText -> mutableState.update { state ->
                state.copy(
                    text = action.text,
                    isButtonEnabled = action.text.trim().length >= 3,
                    hint = when {
                        // Blank text gives EMPTY, so "   " disables the button and shows EMPTY
                        // rather than TOO_SHORT. The button is enabled exactly when the hint is
                        // OK, because both checks use a trimmed length of at least 3.
                        action.text.isBlank() -> TextHint.EMPTY
                        // For example "ab" or " ab " gives TOO_SHORT and "abc" gives OK.
                        action.text.trim().length < 3 -> TextHint.TOO_SHORT
                        else -> TextHint.OK
                    },
                )
            }
        }
    }

    interface Effect {
        data object Close : Effect
    }
}
