/*
 * Adapts a Kotlin function to a LiveData Observer and passes each value through. Equality and the
 * hash code follow the wrapped function object, so two adapters around the same function count as
 * one observer.
 */
package ru.sylalio.lanmenix.delivery.delivery_activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate() = function
}
