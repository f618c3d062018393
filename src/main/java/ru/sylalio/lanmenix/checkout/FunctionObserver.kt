/*
 * Adapts a function to a LiveData Observer that calls it with each changed value; equality and
 * hashing follow the wrapped function.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters over equal functions count as the same observer, so removing one removes the
     * other.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
}
