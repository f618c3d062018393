package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class ArgumentLookup(
    private val fragment: Fragment,
    private val key: String,
    private val fallback: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        // A null arguments bundle also yields the fallback.
        val raw = fragment.arguments?.get(key)
        // Falls back when the argument is missing or not a Long
        return when (raw) {
            is Long -> raw
            else -> fallback
        }
    }
}
