package ru.sylalio.lanmenix.core.navigation.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import effects.EffectFlow

import app.mvi.StateViewModel

abstract class SingleStateScreen<State, Action, UiEffect, StateModel : StateViewModel> : ParcelableScreen {

    @Composable
    override fun Content() {
        val screenModel = rememberScreenModel()
        // Reading through `by` here makes Content recompose on every state change.
        val state by screenModel.state.collectAsStateWithLifecycle()
        // Effects are passed on as a flow; collecting them is left to RenderState.
        val events = screenModel.eventsFlow
        val onAction = { action: Any ->
            screenModel.dispatch(action)
        }
        RenderState(
            state = state,
            events = events,
            onAction = onAction
        )
    }

    @Composable
    abstract fun RenderState(
        state: State,
        events: EffectFlow<*>,
        onAction: (Any) -> Unit
    )

    @Composable
    protected abstract fun rememberScreenModel(): StateModel
}
