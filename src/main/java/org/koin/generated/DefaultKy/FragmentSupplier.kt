/*
 * Wraps one Fragment as a function that returns that same instance on every call.
 */
package org.koin.generated.DefaultKy

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment
): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
