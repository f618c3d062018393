// Stand-in for the input-mask library's CaretString (com.redmadrobot:input-mask-android, not served here): a text with a caret.
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {
    sealed class CaretGravity(val autocomplete: Boolean) {
        class FORWARD(autocomplete: Boolean) : CaretGravity(autocomplete)
        class BACKWARD(val autoskip: Boolean) : CaretGravity(false)
    }
}
