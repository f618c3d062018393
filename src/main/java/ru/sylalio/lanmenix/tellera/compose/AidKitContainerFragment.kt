/*
 * Hosts a child navigator inside an inflated container layout and, once the view exists, asks it
 * to open the profile screen with three values read from the fragment arguments. The companion's
 * createArguments builds the bundle under the same keys the lazy properties read, so callers
 * should use it to set arguments before the fragment is attached.
 */
package ru.sylalio.lanmenix.tellera.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentContainerBinding
import app.format.getChildNavigation
import app.navigation4.Navigator
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.Tab
import app.offers.navigation.Screens

class AidKitContainerFragment : Fragment() {
    private val viewModel: Navigator by getChildNavigation()

    // Missing or mistyped arguments fall back to the given defaults
    private val showOnboardingAidKit: Boolean by lazy {
        requireNotNull(arguments?.get(ARG_SHOW_ONBOARDING_AID_KIT) as? Boolean ?: false) {
            "Value for key $ARG_SHOW_ONBOARDING_AID_KIT doesn't exist"
        }
    }
    /**
     * Example: a bundle that holds back_tab as a Long rather than an Int fails the safe cast and
     * yields Tab.PROFILE.value.
     */
    private val backTab: Int by lazy {
        requireNotNull(arguments?.get(ARG_BACK_TAB) as? Int ?: Tab.PROFILE.value) {
            "Value for key $ARG_BACK_TAB doesn't exist"
        }
    }
    private val source: Source by lazy {
        requireNotNull(arguments?.get(ARG_SOURCE) as? Source ?: Source.PROFILE) {
            "Value for key $ARG_SOURCE doesn't exist"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a recreated view calls navigateTo again; it is also
        // where the lazy argument properties are first read.
        viewModel.navigateTo(Screens.profileScreen(showOnboardingAidKit, backTab, source))
    }

    companion object {
        private const val ARG_SHOW_ONBOARDING_AID_KIT = "show_onboarding_aid_kit"
        private const val ARG_BACK_TAB = "back_tab"
        private const val ARG_SOURCE = "source"

        fun createArguments(showOnboardingAidKit: Boolean, backTab: Int, source: Source) = bundleOf(
            ARG_SHOW_ONBOARDING_AID_KIT to showOnboardingAidKit,
            ARG_BACK_TAB to backTab,
            ARG_SOURCE to source,
        )
    }
}
