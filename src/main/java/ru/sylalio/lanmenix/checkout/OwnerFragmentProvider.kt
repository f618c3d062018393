/*
 * Hands back the stored fragment on every call; the field itself is public.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
