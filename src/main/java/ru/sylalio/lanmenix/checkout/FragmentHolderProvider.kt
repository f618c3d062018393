/*
 * Wraps a fixed fragment as a function that returns that same instance on every call.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class FragmentHolderProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
