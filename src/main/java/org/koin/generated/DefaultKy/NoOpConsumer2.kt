package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Callback that discards its argument, used where a handler must be supplied.
 */
internal object NoOpConsumer2 : (x3_2) -> Unit {
    override fun invoke(it: x3_2) {}
}
