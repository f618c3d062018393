package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * A single shared callback that accepts an x3_2 and discards it.
 */
object IgnoreResultLambda : (x3_2) -> Unit {
    override fun invoke(it: x3_2) = Unit
}
