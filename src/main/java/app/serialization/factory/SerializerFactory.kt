/*
 * Produces a KSerializer from the serializers of a type's arguments. It either calls a Provider on
 * every request or returns one fixed serializer, so callers use create alone.
 */
package app.serialization.factory

import kotlinx.serialization.KSerializer

typealias Provider = (List<KSerializer<*>>) -> KSerializer<*>

sealed class SerializerFactory {
    // This class keeps identity equality, so two instances holding the same provider are unequal.
    class ProviderSerializerFactory(val provider: Provider) : SerializerFactory() {

        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            provider(typeArgumentsSerializers)
    }

    class FixedSerializerFactory(val serializer: KSerializer<*>) : SerializerFactory() {

        // Type arguments are ignored: the same serializer is always returned.
        override fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> = serializer

        /**
         * Equality follows the wrapped serializer, consistent with hashCode, so fixed factories
         * over equal serializers compare equal.
         */
        override fun equals(other: Any?): Boolean = other is FixedSerializerFactory && other.serializer == serializer

        override fun hashCode(): Int {
            return serializer.hashCode()
        }
    }

    abstract fun create(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

}
