package oneshot

/** A value handed out once: [content] gives it the first time and null after. */
class OneTimeEvent<T>(private val value: T) {
    private var handled = false

    fun content(): T? {
        if (handled) return null
        handled = true
        return value
    }
}
