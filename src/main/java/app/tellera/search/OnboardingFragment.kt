/*
 * Runs a three-page onboarding carousel in a ViewPager2 and ends it by starting a full sync and
 * popping the back stack. onViewCreated attaches the pager adapter, sets both buttons, and
 * registers a page callback. On each selected page, the callback pulls button and title text from
 * SelectionViewModel and rebinds the first button to move one page on, or to finish on the last
 * page. The skip button finishes from any page where it is visible.
 */
package app.tellera.search

import catalogue.offers.ui.OnboardingPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding2.CarouselBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.SelectionViewModel

class OnboardingFragment : Fragment() {

    private var binding: CarouselBinding? = null
    private val requireBinding get() = binding!!

    private val viewModel: SelectionViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CarouselBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the view lifecycle and childFragmentManager ties the page fragments to this
        // fragment's view rather than to the activity.
        val pagerAdapter = OnboardingPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        val viewPager = requireBinding.pager

        viewPager.adapter = pagerAdapter

        with(requireBinding) {
            // Starting listener only; onPageSelected replaces it with a page-specific one each
            // time a page is selected.
            firstButton.setOnClickListener { goToPage(viewPager, it) }
            secondButton.setOnClickListener { onSkipClick(it) }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {}

            // position indexes both brandIds and categoryIds, so each needs an entry for every
            // page. Example: on position 1 the first button moves to page 2 and the indicator gets
            // index 1. On position 2 the skip button is hidden and the first button finishes
            // onboarding. A position above 2 updates only the texts.
            override fun onPageSelected(position: Int) {
                with(requireBinding) {
                    firstButton.text = getString(viewModel.brandIds[position])
                    titleText.text = getString(viewModel.categoryIds[position])

                    when (position) {
                        0 -> {
                            secondButton.visibility = View.VISIBLE
                            firstButton.setOnClickListener { goToPageOne(viewPager, it) }
                            pageIndicator.setColorIndex(0)
                        }
                        1 -> {
                            secondButton.visibility = View.VISIBLE
                            firstButton.setOnClickListener { goToPageTwo(viewPager, it) }
                            pageIndicator.setColorIndex(1)
                        }
                        2 -> {
                            secondButton.visibility = View.GONE
                            firstButton.setOnClickListener { skipFromLastPage(it) }
                            pageIndicator.setColorIndex(2)
                        }
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun goToPageOne(viewPager: ViewPager2, view: View) {
        viewPager.currentItem = 1
    }

    private fun goToPageTwo(viewPager: ViewPager2, view: View) {
        viewPager.currentItem = 2
    }

    private fun skipFromLastPage(view: View) {
        finishOnboarding()
    }

    private fun goToPage(viewPager: ViewPager2, view: View) {
        viewPager.currentItem = 1
    }

    private fun onSkipClick(view: View) {
        finishOnboarding()
    }

    private fun finishOnboarding() {
        // The sync is launched before the pop, so it starts even though this screen is leaving;
        // popBackStack is asynchronous and is skipped when fragmentManager is null.
        viewModel.launchSync(fullSync = true)
        fragmentManager?.popBackStack()
    }

    companion object OnboardingFactory {
        private const val QUERY = "query"
        private const val SCROLL_POSITION = "scroll_position"

        fun newInstance(query: String, currentScrollPosition: Int): OnboardingFragment {
            return OnboardingFragment().apply {
                arguments = bundleOf(
                    QUERY to query,
                    SCROLL_POSITION to currentScrollPosition
                )
            }
        }
    }
}
