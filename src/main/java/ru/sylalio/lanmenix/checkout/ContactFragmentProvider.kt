/*
 * Returns the same fragment instance it was given on every invocation.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class ContactFragmentProvider(
    private val fragment: Fragment
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
