package app.checkout3

/**
 * A function that ignores its argument and always returns null.
 */
object NoOpFunction1 : Function1<Any?, Any?> {
    /**
     * Always returns null, whatever the argument.
     */
    override fun invoke(p1: Any?): Any? = null
}
