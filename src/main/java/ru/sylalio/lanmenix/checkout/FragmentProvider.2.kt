package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

/**
 * Always hands back the same Fragment captured at construction.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
