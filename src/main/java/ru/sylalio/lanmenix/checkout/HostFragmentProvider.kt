/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

internal class HostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
