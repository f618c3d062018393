/*
 * Returns the wrapped fragment's findRootFragment result, looked up anew on each invoke rather
 * than once at construction.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import app.navigation8.findRootFragment

internal class ParentFragmentProvider3(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment =
        fragment.findRootFragment()
}
