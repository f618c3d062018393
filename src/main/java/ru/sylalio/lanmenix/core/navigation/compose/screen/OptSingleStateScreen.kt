/*
 * Base screen that gets its StateViewModel, collects the model's state flow with lifecycle
 * awareness, and passes the Compose State holder, not its value, to the subclass's RenderState.
 * Content itself never reads the value, so a state change does not recompose Content. Only the
 * code that reads the holder inside RenderState recomposes.
 */
package ru.sylalio.lanmenix.core.navigation.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.mvi.StateViewModel

abstract class OptSingleStateScreen<State : Any, Action : Any, UiEffect : Any, StateModel : StateViewModel<State, Action, UiEffect>> :
    ParcelableScreen {

    @Composable
    override fun Content() {
        val screenModel = rememberScreenModel()
        val state = screenModel.state.collectAsStateWithLifecycle()
        // remember with no keys keeps one lambda instance across recompositions, so RenderState
        // always gets the same callback.
        val onAction: (Action) -> Unit = remember {
            { action: Action ->
                screenModel.dispatch(action)
            }
        }
        RenderState(
            state = state,
            onAction = onAction
        )
    }

    @Composable
    abstract fun RenderState(
        state: ComposeState<State>,
        onAction: (Action) -> Unit,
    )

    @Composable
    abstract fun rememberScreenModel(): StateModel
}
