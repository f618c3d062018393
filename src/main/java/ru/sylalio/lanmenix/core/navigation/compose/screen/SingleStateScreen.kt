/*
 * Base screen that gets its StateViewModel and reads the current state value. It passes that
 * value, the model's eventsFlow of wrapped UI effects and a dispatch callback to the subclass's
 * RenderState. The subclass only supplies the model and the rendering.
 */
package ru.sylalio.lanmenix.core.navigation.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow

import app.mvi.StateViewModel

abstract class SingleStateScreen<State : Any, Action : Any, UiEffect : Any, StateModel : StateViewModel<State, Action, UiEffect>> : ParcelableScreen {

    @Composable
    override fun Content() {
        val screenModel = rememberScreenModel()
        // The by delegate reads the value here, so Content recomposes on every state change.
        val state by screenModel.state.collectAsStateWithLifecycle()
        val events = screenModel.eventsFlow
        // This lambda is created again on each recomposition, unlike the remembered callback in
        // OptSingleStateScreen.
        val onAction = { action: Action ->
            screenModel.dispatch(action)
        }
        RenderState(
            state = state,
            uiEffect = events,
            onAction = onAction
        )
    }

    @Composable
    abstract fun RenderState(
        state: State,
        uiEffect: SharedFlow<EventWrapper<UiEffect>?>,
        onAction: (Action) -> Unit
    )

    @Composable
    abstract fun rememberScreenModel(): StateModel
}
