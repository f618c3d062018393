/*
 * On each call, returns the root fragment that findRootFragment finds from the wrapped fragment.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import app.navigation8.findRootFragment

internal class ParentFragmentProvider2(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = this.fragment.findRootFragment()
}
