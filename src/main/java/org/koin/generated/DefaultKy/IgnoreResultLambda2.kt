package org.koin.generated.DefaultKy

import m3.x3_2

/**
 * Callback that accepts a result and discards it.
 */
public object IgnoreResultLambda2 : (x3_2) -> Unit {
    override operator fun invoke(result: x3_2) {
        // Intentionally does nothing
    }
}
