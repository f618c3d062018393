/*
 * Supplies a String read from the fragment's arguments under a key, falling back to a default and
 * throwing only when both are absent.
 */
package ru.sylalio.lanmenix.auth.screens

import androidx.fragment.app.Fragment

internal class ConfirmationModeArgumentProvider(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String?
) : () -> String {
    override fun invoke(): String {
        // A missing key, missing arguments, or a value that is not a String all fall through to
        // defaultValue.
        val result = fragment.arguments?.get(key) as? String ?: defaultValue
        return result ?: throw IllegalArgumentException("Value for key $key doesn't exist")
    }
}
