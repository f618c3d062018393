package app.sync

/** Holds conditions under keys and lets a caller wait on one of them. */
interface ConditionSource {
    /** Suspends until the condition under [key] satisfies [predicate]. */
    suspend fun await(key: String, predicate: (Condition) -> Boolean)

    /** One condition a caller may wait on. */
    interface Condition {
        fun isMet(): Boolean
    }
}
