package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import inappnotification2.InAppNotificationProvider
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.chat.pharmacist.AppTheme
import app.navigation.tab.currentRouter

/** One tab of the legacy main activity: the tab's screen stack, with the activity's tabs as its tab router. */
class LegacyTabFragment : Fragment() {

    private val tab: BottomTab get() = BottomTab.valueOf(requireArguments().getString(ARG_TAB).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tabs = (requireActivity() as MainActivityWithBottomBar).tabRouter
        val screen = tabs.tabScreen(tab)
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { AppTheme { InAppNotificationProvider { CompositionLocalProvider(currentRouter provides tabs) { screen.Content() } } } }
        }
    }

    companion object {
        private const val ARG_TAB = "tab"

        fun newInstance(tab: BottomTab) = LegacyTabFragment().apply { arguments = bundleOf(ARG_TAB to tab.name) }
    }
}
