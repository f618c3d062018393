/*
 * Returns the fragment's host activity on every call; requireActivity throws IllegalStateException
 * if the fragment is not attached.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProducer(
    private val fragment: Fragment,
): () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
