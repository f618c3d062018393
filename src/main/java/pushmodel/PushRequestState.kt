package pushmodel

/** The ask-for-notifications dialog of the splash. */
data class PushRequestState(val isVisible: Boolean = false)
