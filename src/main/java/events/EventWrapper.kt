package events

/**
 * Wraps a one-time event (a navigation command, an effect, a result) so that it is handled once:
 * getContentIfNotHandled, consume and content hand the value out the first time and null after,
 * peekContent always returns it.
 */
open class EventWrapper<out T>(private val value: T) {

    var hasBeenHandled: Boolean = false
        private set

    /** The value on the first call, null once it was handed out. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return value
    }

    fun consume(): T? = getContentIfNotHandled()

    val content: T?
        get() = getContentIfNotHandled()

    fun content(): T? = getContentIfNotHandled()

    fun unwrap(): T? = getContentIfNotHandled()


    /** The value, whether it was handled or not. */
    fun peekContent(): T = value
}
