package app.rx.backpressure

/** How a stream holds the items its subscriber has not taken yet. */
sealed class BackpressureStrategy {
    /** Holds at most capacity items. */
    class Buffer(private val capacity: Int) : BackpressureStrategy() {
        fun capacity(): Int = capacity
    }
}
