/*
 * Yields the fragment's host activity on demand; requireActivity throws IllegalStateException
 * while the fragment is not attached.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class MainFragmentRequireActivity(
    private val fragment: Fragment
) : Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
