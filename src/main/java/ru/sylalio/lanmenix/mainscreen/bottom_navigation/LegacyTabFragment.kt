package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import inappnotification2.InAppNotificationProvider
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.chat.pharmacist.AppTheme
import app.navigation.router.RouterState
import app.navigation.tab.currentRouter
import navigation.currentRouterContent
import org.koin.core.qualifier.named
import router.ActivityRouterKey
import router.SingleScreenRouterProvider
import ru.sylalio.lanmenix.di.ModuleManager

/**
 * One tab of the legacy main activity: the tab's screen stack, with the activity's tabs as its tab router. The shown
 * tab's root router is the activity router (named<ActivityRouterKey>()) that its screens open full pages on.
 */
class LegacyTabFragment : Fragment() {

    private var router: RouterState? = null

    private val tab: BottomTab get() = BottomTab.valueOf(requireArguments().getString(ARG_TAB).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tabs = (requireActivity() as MainActivityWithBottomBar).tabRouter
        val screen = tabs.tabScreen(tab)
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { AppTheme { InAppNotificationProvider { CompositionLocalProvider(currentRouter provides tabs) {
                SingleScreenRouterProvider(rootScreen = screen, key = tab.navigationKey) { router ->
                    DisposableEffect(router) { this@LegacyTabFragment.router = router; register(); onDispose { } }
                    currentRouterContent(router)
                }
            } } } }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) register()
    }

    /** Closes the top page or sheet opened over the tab; false when the tab shows only itself. */
    fun popPage(): Boolean = router?.takeIf { it.hasStateToPop() }?.popTopState() ?: false

    private fun register() {
        val shown = router?.takeIf { !isHidden } ?: return
        ModuleManager.loadPlainModule { single<RouterState>(named<ActivityRouterKey>()) { shown } }
    }

    companion object {
        private const val ARG_TAB = "tab"

        fun newInstance(tab: BottomTab) = LegacyTabFragment().apply { arguments = bundleOf(ARG_TAB to tab.name) }
    }
}
