/*
 * Delegates to source.await for a key, passing a predicate that checks isMet().
 */
package app.sync

object ConditionWaiter {
    suspend fun awaitCondition(source: ConditionSource, key: String) {
        source.await(key) { condition -> condition.isMet() }
    }
}
