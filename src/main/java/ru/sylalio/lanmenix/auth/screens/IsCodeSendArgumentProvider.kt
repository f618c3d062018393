/*
 * Supplies a Boolean read from the fragment's arguments under a key, falling back to a default and
 * throwing only when both are absent.
 */
package ru.sylalio.lanmenix.auth.screens

import androidx.fragment.app.Fragment

internal class IsCodeSendArgumentProvider(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Boolean?
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A missing key, missing arguments, or a value that is not a Boolean all fall through to
        // defaultValue.
        val result = fragment.arguments?.get(key) as? Boolean ?: defaultValue
        return result ?: throw IllegalArgumentException("Value for key $key doesn't exist")
    }
}
