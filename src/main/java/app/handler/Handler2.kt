package app.handler

import app.recommendation2.RecommendationSlot

/**
 * A block loader for one screen state S that builds the block's state R for a recommendation slot.
 */
interface Handler2<S, R> {
    /**
     * Lets callers skip the begin, process and finish sequence when this handler is not active.
     */
    fun isActive(): Boolean

    /**
     * Expected to be called before any process call and paired with one finish.
     */
    suspend fun begin(): Any

    suspend fun process(slot: RecommendationSlot): R

    suspend fun finish(): Any
}
