package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda
import xq.f_2

class JsonConfigLambda : Lambda<Unit>(1), Function1<f_2, Unit> {
    /**
     * Enables three builder options at once; the shared INSTANCE keeps every user of this config
     * identical.
     */
    override fun invoke(builder: f_2) {
        builder.f(true)
        builder.h(true)
        builder.e(true)
    }

    companion object {
        @JvmField
        val INSTANCE = JsonConfigLambda()
    }
}
