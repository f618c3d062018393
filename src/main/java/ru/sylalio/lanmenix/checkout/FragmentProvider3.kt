package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

/**
 * Supplies the wrapped fragment unchanged on every call, as () -> Fragment.
 */
class FragmentProvider3(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
