/*
 * Holds one fragment and returns that same instance each time it is invoked.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

internal class FragmentSupplier(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = this.fragment
}
