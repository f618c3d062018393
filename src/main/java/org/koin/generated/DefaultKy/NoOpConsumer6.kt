package org.koin.generated.DefaultKy

import text.layout.x3_2

/** Accepts a value and ignores it. */
object NoOpConsumer6 : (x3_2) -> Unit {
    /**
     * Empty on purpose: the argument is discarded and the call has no effect.
     */
    override fun invoke(it: x3_2) {}
}
