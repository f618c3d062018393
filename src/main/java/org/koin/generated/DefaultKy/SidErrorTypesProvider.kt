package org.koin.generated.DefaultKy

import kotlinx.serialization.internal.createSimpleEnumSerializer
import sid.sdk.global.models.SIDErrorTypes

class SidErrorTypesProvider : Function0<Any> {
    /**
     * Serializes SIDErrorTypes by constant name; each call builds a new serializer.
     */
    override fun invoke(): Any =
        createSimpleEnumSerializer(
            "sid.sdk.global.models.SIDErrorTypes",
            SIDErrorTypes.values(),
        )
}
