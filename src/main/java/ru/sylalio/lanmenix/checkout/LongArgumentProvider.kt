/*
 * Reads a Long fragment argument. A missing key, absent arguments or a value of another type all
 * yield defaultValue.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class LongArgumentProvider(
    private val fragment: Fragment,
    private val paramName: String,
    private val defaultValue: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        val value = fragment.arguments?.get(paramName)
        return if (value is Long) value else defaultValue
    }
}
