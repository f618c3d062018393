package org.koin.generated.DefaultKy

import sid.sdk.global.models.SIDErrorTypes

class SidErrorTypesProvider : Function0<Any> {
    /**
     * Serializes SIDErrorTypes by constant name; the serializer the plugin generates for it.
     */
    override fun invoke(): Any =
        SIDErrorTypes.serializer()
}
