/*
 * Wraps a fragment as a producer that returns that same instance on every call.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
