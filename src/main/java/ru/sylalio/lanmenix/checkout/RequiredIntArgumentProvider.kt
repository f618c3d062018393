/*
 * Reads an Int fragment argument and falls back to defaultValue, throwing when neither gives a
 * value.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class RequiredIntArgumentProvider(
    private val fragment: Fragment,
    private val paramName: String,
    private val defaultValue: Any?,
) : () -> Any {
    override fun invoke(): Any {
        val value = fragment.arguments?.get(paramName)
        val result = if (value is Int) value else defaultValue
        // A stored value of another type, such as a Long under paramName, combined with a null
        // default also ends in this exception.
        return result ?: throw IllegalArgumentException("Value for key $paramName doesn't exist")
    }
}
