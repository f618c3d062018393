/*
 * Supplies the fragment it was built with each time it is invoked.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment,
): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
