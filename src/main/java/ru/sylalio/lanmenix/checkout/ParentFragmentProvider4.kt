package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import app.navigation8.findRootFragment

/**
 * Возвращает фрагмент, полученный из [fragment] через [findRootFragment].
 */
class ParentFragmentProvider4(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        // Looked up on every call, not cached at construction.
        return fragment.findRootFragment()
    }
}
