/*
 * Configures a kotlinx.serialization Json builder to skip unknown keys, accept lenient input and
 * replace unusable input values with property defaults; INSTANCE is a shared instance.
 */
package org.koin.generated.DefaultKy

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonBuilder

class JsonConfigLambda : Lambda<Unit>(1), Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.coerceInputValues = true
    }

    companion object {
        @JvmField
        val INSTANCE = JsonConfigLambda()
    }
}
