/*
 * Supplies a ViewPager2 with three fixed pages, each a SectionImageFragment built from a one-based
 * index, so position 0 gets 1 and position 2 gets 3.
 */
package catalogue.offers.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.tellera.search.SectionImageFragment

class OnboardingPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment =
        SectionImageFragment.newInstance(position + 1)

    override fun getItemCount() = 3
}
