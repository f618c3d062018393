/*
 * Zero-argument function that always returns 3; the shared INSTANCE avoids allocating a new one
 * for each use.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda

public class ThreeProvider : Lambda<Int>(0), () -> Int {

    override fun invoke(): Int {
        return 3
    }

    public companion object {
        @JvmField
        public val INSTANCE: ThreeProvider = ThreeProvider()
    }
}
