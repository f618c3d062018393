package ru.sylalio.lanmenix.delivery.delivery_activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.chat.pharmacist.AppTheme
import app.navigation.router.RouterState
import kotlinx.coroutines.flow.first
import navigation.compose.Screen
import navigation.currentRouterContent
import org.koin.core.qualifier.named
import router.ActivityRouterKey
import router.SingleScreenRouterProvider
import routing.compose.getActivityRouterOrNull
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.delivery.intervals.bottomsheet.DeliveryIntervalBottomSheetScreen
import ru.sylalio.lanmenix.di.ModuleManager

/**
 * A fragment screen of the delivery module's activities: it draws one Compose screen of the module (a page, or the
 * intervals sheet) over a blank root. While the fragment is resumed its router is the activity router the screens
 * navigate on; when the screen leaves it (pops itself or closes its sheet), the activity goes back (or closes).
 */
class DeliveryScreenFragment : Fragment() {

    private var router: RouterState? = null
    private var previous: RouterState? = null

    private fun createScreen(): Screen {
        val args = requireArguments()
        val key = args.getString(ARG_KEY).orEmpty()
        return BundleCompat.getParcelable(args, ARG_SCREEN, ParcelableScreen::class.java)
            ?: DeliveryIntervalBottomSheetScreen(args.getString(ARG_ADDRESS).orEmpty()) { setFragmentResult(key, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = createScreen()
        val asSheet = requireArguments().getString(ARG_ADDRESS) != null
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    SingleScreenRouterProvider(rootScreen = BlankScreen, key = requireArguments().getString(ARG_KEY)) { router ->
                        DisposableEffect(router) {
                            this@DeliveryScreenFragment.router = router
                            if (isResumed) register(router)
                            onDispose { }
                        }
                        LaunchedEffect(router) {
                            if (asSheet) router.bottomSheetState.push(screen) else router.state.push(screen)
                            snapshotFlow { router.state.size <= 1 && router.bottomSheetState.isEmpty }.first { it }
                            // The module's first screen closes the activity; a later one goes back to the one before.
                            if (parentFragmentManager.backStackEntryCount <= 1) requireActivity().finish()
                            else requireActivity().onBackPressed()
                        }
                        currentRouterContent(router)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        router?.let(::register)
    }

    override fun onPause() {
        super.onPause()
        // The activity behind gets its own router back.
        previous?.let { shown -> ModuleManager.loadPlainModule { single<RouterState>(named<ActivityRouterKey>()) { shown } } }
        previous = null
    }

    private fun register(shown: RouterState) {
        if (previous == null) previous = getActivityRouterOrNull()?.takeIf { it !== shown }
        ModuleManager.loadPlainModule { single<RouterState>(named<ActivityRouterKey>()) { shown } }
    }

    /** The root under the module's screen; it draws nothing. */
    private object BlankScreen : Screen {
        @Composable
        override fun Content() = Unit
    }

    companion object {
        private const val ARG_KEY = "key"
        private const val ARG_SCREEN = "screen"
        private const val ARG_ADDRESS = "address"

        fun page(key: String, screen: ParcelableScreen) =
            DeliveryScreenFragment().apply { arguments = bundleOf(ARG_KEY to key, ARG_SCREEN to screen) }

        fun intervalsSheet(key: String, address: String) =
            DeliveryScreenFragment().apply { arguments = bundleOf(ARG_KEY to key, ARG_ADDRESS to address) }
    }
}
