package secret

import app.mvi.Disposable
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The secret container's model, shared by the screens drawn in it: it turns their events into the container's effects. */
class CommonInteractor : Disposable {
    sealed class Event {
        /** Back pressed on the container's first screen. */
        data object Back : Event()
    }

    sealed class Effect {
        /** Opens the app's system settings page. */
        data object Open : Effect()

        /** Opens the city selection. */
        data object ShowCity : Effect()

        /** Closes the container. */
        data object Notifications : Effect()
    }

    sealed class Action {
        /** A screen of the container saved its change and shows its progress (sent on every recomposition). */
        data object ShowLoading : Action()

        /** The environments editor switched the server. */
        data object EnvironmentsSaved : Action()
    }

    private var closing = false

    private val effects = MutableSharedFlow<EventWrapper<Effect>?>(extraBufferCapacity = 1)

    fun effects(): SharedFlow<EventWrapper<Effect>?> = effects.asSharedFlow()

    fun onEvent(event: Event) {
        when (event) {
            Event.Back -> effects.tryEmit(EventWrapper(Effect.Notifications))
        }
    }

    fun onAction(action: Action) {
        when (action) {
            // Leaves the container once, however often the screen asks.
            Action.ShowLoading -> if (!closing) {
                closing = true
                effects.tryEmit(EventWrapper(Effect.Notifications))
            }
            // Another server has other cities: the city is picked again.
            Action.EnvironmentsSaved -> effects.tryEmit(EventWrapper(Effect.ShowCity))
        }
    }

    override fun onCleared() {}

    override fun dispose() {}
}
