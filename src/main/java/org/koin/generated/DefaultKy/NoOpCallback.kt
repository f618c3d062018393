package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda
import m3.x3_2

/**
 * Callback that ignores its argument; the shared instance avoids allocating one per use.
 */
class NoOpCallback : Lambda<Unit>(1), (x3_2) -> Unit {
    override fun invoke(p1: x3_2) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpCallback()
    }
}
