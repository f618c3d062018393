package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import analytics.Analytics
import logging.Logger
import navigation.compose.Screen
import params.AnalyticsParam
import org.koin.android.ext.android.inject
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.model.catalogue.AidKitRepo
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.BottomNavigationTab
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBar
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.TabNavigationController
import usecases.OffersLoader
import app.dialog.DialogFactory
import app.navigation.tab.TabRouter
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import navigation.ChildNavigator
import navigation.boundChildNavigator
import ru.sylalio.lanmenix.core.model.enums.Source
import search.SearchNavigator
import location.LocationRepository
import vc0.AnalyticsTracker
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBarViewModel
import mainscreenbinding.FragmentMainBinding
import androidx.core.view.isVisible
import ru.sylalio.lanmenix.mainscreen.fragments.tab1.viewmodel.ErMainHandlerViewModel

/**
 * The legacy home tab, with the members its handlers call (SmallBannerErrorHandler,
 * OffersLoadedHandler, the aid kits' click actions). Nothing starts it: the home tab is the Compose MainScreen.
 */
class MainFragment : Fragment() {

    val logger: Logger by inject()
    val analytics: Analytics by inject()

    /** The bottom bar's tabs of the activity that holds this tab. */
    val bottomNavigation: TabNavigationController
        get() = (requireActivity() as MainActivityWithBottomBar).tabRouter
    private val offersLoader: OffersLoader by inject()
    private val searchNavigator: SearchNavigator by inject()
    private val offerNavigator: OfferNavigator by inject()

    /** The user's location (the home's city). */
    val locationRepository: LocationRepository by inject()

    /** Sends the informer's click events through [analytics]. */
    val tracker: AnalyticsTracker by lazy { AnalyticsTracker(analytics) }

    /** Shows the informer's dialogs on this fragment's child fragment manager. */
    val navigator: ChildNavigator by boundChildNavigator()

    @OptIn(KoinInternalApi::class)
    private val erHandlerModel: ErMainHandlerViewModel by viewModels {
        MainFragmentErViewModelFactory({ this }, null, null, getKoinScope())()
    }

    /** The holding activity's view model (its default factory builds it from Koin). */
    private val bottomBarModel: MainActivityWithBottomBarViewModel by activityViewModels()

    fun getErMainHandlerViewModel(): ErMainHandlerViewModel = erHandlerModel

    fun getBottomBarViewModel(): MainActivityWithBottomBarViewModel = bottomBarModel

    /** Whether the activity shows its login prompt now (its last prompt event asked to show it). */
    fun isAuthPromptShown(): Boolean = bottomBarModel.loginPromptEvents.value?.peekContent() == true

    /** The small banner's loading indicator. */
    lateinit var smallBannerProgress: View
        private set

    private val _compilationOffers = MutableStateFlow<Pair<String?, OffersWithPagination>?>(null)
    /** The offers of the last loaded compilation, with its description. */
    val compilationOffers: StateFlow<Pair<String?, OffersWithPagination>?> = _compilationOffers

    /** The home's views the legacy collectors bind: the informer bar. */
    lateinit var binding: FragmentMainBinding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        binding = FragmentMainBinding.inflate(inflater, root, true)
        smallBannerProgress = ProgressBar(inflater.context)
        root.addView(smallBannerProgress)
        return root
    }

    /** Shows the informer bar with the informer's title (the informer's [id] names it to its click listeners' events). */
    fun showInformer(title: String, @Suppress("UNUSED_PARAMETER") id: String) {
        binding.informerMainScreen.title = title
        binding.informerMainScreen.isVisible = true
    }

    /** A click on one of the home tab's aid kits. */
    fun handleAidKitClick(aidKit: AidKitRepo) {
        analytics.logEvent("aid_kit", arrayOf(AnalyticsParam("main_item", aidKit.id.toString())), immediate = true)
    }

    /** Loads a compilation's offers by their ids. */
    fun loadOffers(ids: List<Int>, compilationDescription: String?) {
        lifecycleScope.launch {
            offersLoader.loadOffers(ids)?.let { _compilationOffers.value = compilationDescription to it }
        }
    }

    /** Opens the offer [offerId] found by a search (a scanned code) on the current tab, from [source]. */
    fun runSearch(offerId: Int, source: Source) {
        bottomNavigation.push(offerNavigator.map(ScreensInfo.OfferScreen(offerId = offerId, source = source)))
    }

    /** The older handlers' static accessors. */
    companion object {
        fun eventTracker(fragment: MainFragment): AnalyticsTracker = fragment.tracker
        fun searchContext(fragment: MainFragment): TabRouter = fragment.bottomNavigation
        fun searchViewModel(fragment: MainFragment): SearchNavigator = fragment.searchNavigator
    }
}

/** Selects [tab] (back to its root when [resetStack]) and opens [screen] on it. */
internal fun TabNavigationController.openTab(tab: BottomNavigationTab, resetStack: Boolean, screen: Screen) {
    selectTabWithHistory(tab.ordinal, canReselect = resetStack, addToHistory = true)
    pushScreen(screen, tab.ordinal)
}

/** Shows [dialog] (the older screens' name for [ChildNavigator.navigate]). */
internal fun ChildNavigator.show(dialog: DialogFactory) = navigate(dialog)

/** The older screens' form of [Analytics.logEvent]: [immediate] sends the event at once. */
internal fun Analytics.logEvent(event: String, params: Array<AnalyticsParam>, immediate: Boolean): Unit =
    sendEvent(event, *params, force = immediate)

/** The older screens' form of [Analytics.sendEvent] for an event of [owner]'s screen [screenName]. */
internal fun Analytics.logEvent(owner: Any?, event: String, screenName: String): Unit =
    sendEvent(event, AnalyticsParam("screen", screenName))
