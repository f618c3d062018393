package app.bonuses

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The bonus block's model on the profile: keeps the last text handed to it. */
class BonusesScreenModel {
    private val mutableText = MutableStateFlow("")
    val text: StateFlow<String> = mutableText

    fun handle(action: Action) {
        when (action) {
            is Action.Text -> mutableText.value = action.text
        }
    }

    sealed interface Action {
        data class Text(val text: String) : Action
    }
}
