package uistate

/** The consent step of the registration form: the sign-in button's box ([isWaiting]) and the policy box ([isAgreed]). */
data class UiState(val isWaiting: Boolean, val isAgreed: Boolean) {
    /** Both boxes are ticked. */
    fun isComplete(): Boolean = isWaiting && isAgreed
}
