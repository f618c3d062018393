package app.sync.queue

/**
 * A sealed type, so a when over Outcome must handle Idle, Success and Failure.
 */
sealed class Outcome {
    object Idle : Outcome()
    class Success<out T>(val value: T) : Outcome()
    class Failure(val error: Throwable) : Outcome()
}
