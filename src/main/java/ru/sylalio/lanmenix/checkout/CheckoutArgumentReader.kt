/*
 * Supplies a fragment argument as a function value, reading the arguments bundle again each time
 * it is invoked.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

internal class CheckoutArgumentReader(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?
) : () -> Any {
    /**
     * If the argument is missing or not Boolean and defaultValue is null, invoking throws
     * IllegalArgumentException naming the key.
     */
    override fun invoke(): Any {
        // Only a Boolean argument replaces the default value
        return when (val value = fragment.arguments?.get(key)) {
            is Boolean -> value
            else -> defaultValue
        } ?: throw IllegalArgumentException("Value for key $key doesn't exist")
    }
}
