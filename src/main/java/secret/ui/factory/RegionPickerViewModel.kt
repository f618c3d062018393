/*
 * Turns region picker actions into one-off effects on a buffer that is exposed read-only as state.
 * OpenedAction sets isConfirmed, and ConfirmAction checks it. After the picker has been opened, a
 * confirm clears the region repository cache and emits SavedEffect; before that, it emits
 * ErrorEffect. CancelAction emits ClosedEffect at any time, without touching the flag.
 */
package secret.ui.factory

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.asSharedFlow

import app.mvi.ScopedDelegate
import events.EventWrapper
import app.ui.createBuffer

import regions.data.RegionRepository

class RegionPickerViewModel(
    private val repoRegions: RegionRepository,
) : ScopedDelegate {

    private val events = createBuffer<EventWrapper<RegionPickerEffect>>()

    val state = events.asSharedFlow()

    /**
     * Set only by OpenedAction and never cleared, so once the picker is opened, every later
     * confirm clears the cache and saves.
     */
    private val isConfirmed = AtomicBoolean(false)

    sealed interface RegionPickerEffect {

        object SavedEffect : RegionPickerEffect

        object ErrorEffect : RegionPickerEffect

        object ClosedEffect : RegionPickerEffect
    }

    sealed interface RegionPickerAction {

        object ConfirmAction : RegionPickerAction

        object CancelAction : RegionPickerAction

        object OpenedAction : RegionPickerAction
    }

    private fun onConfirm() {
        // The cache is cleared before SavedEffect is emitted, so whatever reacts to the effect
        // reads fresh region data.
        if (isConfirmed.get()) {
            repoRegions.clearCache()
            events.tryEmit(
                EventWrapper(
                    RegionPickerEffect.SavedEffect,
                ),
            )
        } else {
            events.tryEmit(
                EventWrapper(
                    RegionPickerEffect.ErrorEffect,
                ),
            )
        }
    }

    fun onAction(
        action: RegionPickerAction,
    ) {
        when (action) {
            RegionPickerAction.OpenedAction -> {
                isConfirmed.set(true)
            }

            RegionPickerAction.ConfirmAction -> {
                onConfirm()
            }

            RegionPickerAction.CancelAction -> {
                events.tryEmit(
                    EventWrapper(
                        RegionPickerEffect.ClosedEffect,
                    ),
                )
            }
        }
    }
}
