/*
 * Reads a Boolean fragment argument at call time, falls back to the default, and throws when
 * neither exists.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment

class MainFragmentBooleanArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Boolean?
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val value = fragment.arguments?.get(key)
        return if (value is Boolean) {
            value
        } else {
            // A value of another type under the key counts as absent.
            defaultValue
        } ?: throw IllegalArgumentException("Value for key $key doesn't exist")
    }
}
