package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {

    /**
     * Throws IllegalStateException if the fragment isn't attached when invoked.
     */
    override fun invoke() = fragment.requireActivity()
}
