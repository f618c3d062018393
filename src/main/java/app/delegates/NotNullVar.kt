/*
 * Property delegate for a non-null value that cannot be supplied at construction. Reads throw
 * IllegalStateException naming the property until setValue has stored a value; after that, reads
 * return the last value set.
 */
package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullVar<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T {
        // The local copy lets the compiler treat the result as T. A null field can only mean that
        // no set has happened yet.
        val value =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        return value
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) {
        this.value = value
    }

    /**
     * Prints the stored value, or a not-initialized marker while the field is still null.
     */
    override fun toString(): String =
        "NotNullProperty(${
            value.takeIf { it != null }?.let {
                "value=$it"
            } ?: "value not initialized yet"
        })"
}
