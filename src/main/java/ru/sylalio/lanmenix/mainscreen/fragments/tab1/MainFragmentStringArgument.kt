/*
 * Reads a String fragment argument at call time, uses the default when it is missing, and throws
 * when neither exists.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment

class MainFragmentStringArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String?
) : Function0<String> {

    override fun invoke(): String {
        val value = fragment.arguments?.get(key)
        return if (value is String) {
            value
        } else {
            // A non-String value under the key counts as absent.
            defaultValue
        } ?: throw IllegalArgumentException("Value for key $key doesn't exist")
    }
}
