/*
 * Base property delegate that holds a value starting at initialValue. Subclasses can veto writes
 * through canChange and react to accepted writes through onValueChanged.
 */
package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableVar<V>(
    initialValue: V
) : ReadWriteProperty<Any?, V> {
    private var value: V = initialValue

    protected abstract fun canChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ): Boolean

    protected open fun onValueChanged(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ) {}

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): V = value

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: V
    ) {
        val oldValue = this.value
        // A rejected write leaves the value untouched and skips onValueChanged. The hook runs only
        // after the new value is stored, and it runs even when the old and new values are equal if
        // canChange allows it.
        if (canChange(property, oldValue, value)) {
            this.value = value
            onValueChanged(property, oldValue, value)
        }
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
