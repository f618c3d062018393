package app.sync.queue

/**
 * A sealed type, so a when over Outcome must handle Idle, Success2 and Failure2.
 */
sealed class Outcome {
    object Idle : Outcome()
    class Success2(val value: Any?) : Outcome()
    class Failure2(val error: Throwable) : Outcome()
}
