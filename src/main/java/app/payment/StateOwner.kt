package app.payment

/** Holds a screen state that ResetStateAction puts back to its start. */
interface StateOwner {
    fun reset()
}
