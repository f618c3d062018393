/*
 * Wraps one fragment as a function returning that same instance.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

internal class FragmentGetter(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
