package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Stateless singleton that accepts an x3_2 and ignores it.
 */
internal object NoOpConsumer: (x3_2) -> Unit {
    override fun invoke(p1: x3_2) {}
}
