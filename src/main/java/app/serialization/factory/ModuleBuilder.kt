/*
 * Abstract source of serializers, with subclasses fixed by the sealed hierarchy. It adds its
 * registrations to a SerializersModuleCollector and answers contextual lookups, polymorphic
 * decoding by serialized name and encoding by runtime value.
 */
package app.serialization.factory

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

sealed class ModuleBuilder {

    abstract fun contribute(builder: SerializersModuleCollector)

    abstract val isPolymorphic: Boolean

    /**
     * The type-argument list defaults to empty, which suits non-generic classes.
     */
    abstract fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<*>?

    abstract fun getPolymorphic(baseClass: KClass<*>, serializedClassName: String): DeserializationStrategy<*>?

    abstract fun findPolymorphicEncoder(baseClass: KClass<*>, value: Any): SerializationStrategy<Any>?
}
