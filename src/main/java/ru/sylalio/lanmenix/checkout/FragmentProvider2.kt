/*
 * Hands back the fragment passed at construction on every invocation.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class FragmentProvider2(
    private val fragment: Fragment
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
