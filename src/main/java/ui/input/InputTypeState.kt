/*
 * Keeps the current input kind in Compose state and exposes it as a raw Int.
 */
package ui.input

import androidx.compose.runtime.mutableStateOf

class InputTypeState(
    inputType: InputType,
    private val onChange: (InputType) -> Unit) : InputTypeSource {

    private val state = mutableStateOf(inputType)

    override fun inputType(): Int = state.value.value

    /**
     * State changes before onChange runs, even when the value is unchanged.
     */
    fun setInputType(value: InputType) {
        state.value = value
        onChange(value)
    }
}
