package ui.input

/** Hands out the keyboard input type (an android.text.InputType value) a text field is to use now. */
interface InputTypeSource {
    fun inputType(): Int
}
