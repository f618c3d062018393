package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Пустой стандартный no op
 */
object NoOpConsumer : (x3_2) -> Unit {
    /**
     * Ignores the result on purpose; callers that need a listener can pass this instead of null.
     */
    override fun invoke(result: x3_2) {}
}
