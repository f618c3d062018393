/*
 * Wraps an Int as an input kind with two named values.
 */
package ui.input

@JvmInline
value class InputType(val value: Int) {

    /**
     * Unnamed values print as Error.
     */
    override fun toString(): String = when(this) {
        Touch -> "Touch"
        Keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {

        val Touch = InputType(0x1)
        val Keyboard = InputType(0x2)
    }
}
