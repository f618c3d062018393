package app.payment

/**
 * Overwrites label's value with a fixed text on every call.
 */
internal fun AuthViewModel.updateLabel() {
        label.value = "Seamless auth"
    }
