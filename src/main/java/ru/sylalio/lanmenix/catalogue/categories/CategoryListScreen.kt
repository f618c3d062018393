/*
 * Shows one level of the product category catalogue as a parcelable navigation screen whose only
 * saved data is its arguments. The screen model is built through Koin from those arguments, and
 * RenderState draws its state while turning each one-shot effect into tab navigation, a search
 * launch or a dialog update. On every start the screen logs its opening and asks the model for the
 * category, after first sending a pair to the cart model when the category id is 0. Effects are
 * collected only while the lifecycle is at least STARTED. Writing to a parcel stores only the
 * arguments, and CREATOR rebuilds a new instance from them.
 */
package ru.sylalio.lanmenix.catalogue.categories

import aidkit.navigation.AidKitDestination
import aidkit.navigation.ScreenNavigator
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import cartcontract.Action as CartAction
import app.catalogue.categories.CategoryListEffect
import app.catalogue.categories.CategoryListEvent
import app.catalogue.categories.CategoryListState
import app.catalogue.categories.CategorySection
import maincontainer.dialog.AdultConfirmationDialog
import maincontainer.dialog.AdultConfirmationDialogProps
import maincontainer.dialog.DeeplinkErrorDialog
import maincontainer.dialog.DeeplinkErrorDialogProps
import app.ui.compose.announceResourceComposable
import app.ui.compose.observeLifecycle
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import events.ScreenEvent as ScreenOpenEvent
import logging.Logger
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import navigation.compose.generateScreenId
import app.offer3.OfferNavigator as RouterOffersHelper
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import navigation.currentRouter as getLocalTabRouter
import ru.sylalio.lanmenix.catalogue.categories.models.CategoryListScreenArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity
import app.cart3.CartViewModel as MainContainerScreenModel
import app.offer4.ScreensInfo
import app.category.list.CategoryListViewModel as CategoryListScreenModel
import app.category.list.CategoryListScreen as CategoryListScreenContent
import screenmodel.rememberKoinScreenModel as koinScreenModel
import app.navigation3.SearchRouter as RouterSearchHelper
import app.navigation3.Screen
import app.navigation3.ScreenFactory
import search.rememberSearchLauncher
import app.format.ToastHelper

/**
 * Binds the generic single-state screen to the category list's state, event, effect and model
 * types and adds Android parceling on top of it.
 */
class CategoryListScreen(private val args: CategoryListScreenArgs) :
    ParcelableScreen,
    SingleStateScreen<CategoryListState, CategoryListEvent, CategoryListEffect, CategoryListScreenModel>() {

    /**
     * Evaluated once per instance at construction and never written to the parcel, so an instance
     * rebuilt by CREATOR takes whatever generateScreenId returns at that moment.
     */
    override val key: String = generateScreenId()

    /**
     * Passes the four arguments positionally, so the model's injected constructor must take id,
     * name, name chain and deeplink flag in exactly this order.
     */
    @Composable
    override fun rememberScreenModel(): CategoryListScreenModel =
        koinScreenModel<CategoryListScreenModel>(
            parameters = {
                parametersOf(args.categoryId, args.categoryName, args.categoryNameChain, args.isDeeplink)
            }
        )

    @Composable
    override fun RenderState(
        state: CategoryListState,
        uiEffect: SharedFlow<EventWrapper<CategoryListEffect>?>,
        onAction: (CategoryListEvent) -> Unit
    ) {
        // Each dependency is resolved with koinInject during composition; the cart model comes
        // from plain injection, not from rememberScreenModel, so it is a different object from
        // this screen's own model.
        val logger: Logger = koinInject()
        val toastHelper: ToastHelper = koinInject()
        val routerOffersHelper: RouterOffersHelper = koinInject()
        val routerSearchHelper: RouterSearchHelper = koinInject()
        val catalogScreenFactory: CatalogScreenFactory = koinInject()
        val screenNavigator: ScreenNavigator = koinInject()
        val mainContainerScreenModel = koinInject<MainContainerScreenModel>()
        // Held out (the performance monitor, monitorOf/TabRoute, is written nowhere): val monitor by monitorOf(TabRoute.Catalogue)
        val context = LocalContext.current
        // Every navigation in this method, including back, goes through this tab router.
        val tabRouter = getLocalTabRouter()
        // Both dialog props live in remembered state, so effects replace them with modified copies
        // and the dialog composables at the end recompose with the new values.
        var isAdultDialogProps by remember { mutableStateOf(AdultConfirmationDialogProps()) }
        var isDeeplinkErrorDialogState by remember { mutableStateOf(DeeplinkErrorDialogProps()) }
        // A search result id opens the offer screen tagged with source SEARCH, a voice query opens
        // the offers list filtered by that query, and the barcode callback ignores its argument
        // and only shows the search error toast.
        val launcher = rememberSearchLauncher(
            onOpenSearchScreen = { id ->
                tabRouter.navigate(
                    routerOffersHelper.map(ScreensInfo.OfferScreen(offerId = id, source = Source.SEARCH))
                )
            },
            onVoiceSearchResult = { query ->
                routerSearchHelper.open(
                    tabRouter,
                        Screen.OffersListScreen(query = query)
                )
            },
            onBarcodeVoiceSearchResult = {
                toastHelper.show(context.getString(StringRes.searchError))
            }
        )
        announceResourceComposable(StringRes.catalogueTitle)
        // Runs on each start, not only the first, so returning to the screen logs again and
        // requests the category again. With categoryId 0 the cart model gets AddPair first and
        // GetCategory follows; with categoryId 42 only GetCategory is sent.
        observeLifecycle(
            onStart = {
                logger.log(ScreenOpenEvent("CategoryListFragment"))
                if (args.categoryId == 0) {
                    // The pair has the key "category" and an empty value.
                    mainContainerScreenModel.onAction(CartAction.AddPair(Pair("category", "")))
                }
                onAction(CategoryListEvent.GetCategory)
            },
            // Held out with the monitor: onNavigate = { MonitorRegistry.release(TabRoute.Catalogue.id) }
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow instance, so the collector is restarted only when a different flow is
        // passed in, not on every recomposition.
        LaunchedEffect(uiEffect) {
            // Collection is cancelled whenever the lifecycle drops below STARTED and started again
            // on return, so effects never trigger navigation or dialogs from a stopped screen.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null wrapper, or one whose consume() returns null, ends this emission's
                // handling through return@collect without acting on it.
                uiEffect.collect { event ->
                    when (val effect = event?.consume() ?: return@collect) {
                        is CategoryListEffect.CategoryListToSelf -> tabRouter.navigate(
                            ScreenFactory.categoryListScreen(
                                parentId = effect.id,
                                categoryNameChain = effect.namesChain,
                                categoryName = effect.name
                            )
                        )

                        is CategoryListEffect.CategoryListToOffersList -> routerSearchHelper.open(
                            tabRouter,
                                Screen.OffersListScreen(
                                    categoryId = effect.id,
                                    categoryName = effect.name,
                                    title = effect.name
                                )
                        )

                        // Opens the offers list in personal-banner mode with the personal offer
                        // recommendation slot as its event name, rather than filtering it by a
                        // category.
                        CategoryListEffect.CategoryListToPersonalBanners -> routerSearchHelper.open(
                            tabRouter,
                                Screen.OffersListScreen(
                                    isPersonalBanners = true,
                                    neonEventName = RecommendationSlot.OFFER_RECOMMENDATION_PERSONAL
                                )
                        )

                        // Leaves the category hierarchy for the catalogue root built by the
                        // injected factory.
                        CategoryListEffect.CategoryListToMetaList -> tabRouter.navigate(
                            catalogScreenFactory.create(CatalogDestination.Root())
                        )

                        // Uses the separate screen navigator, which receives the tab router
                        // explicitly together with the aid kit list destination.
                        CategoryListEffect.CategoryListToAidKitList -> screenNavigator.open(
                            tabRouter,
                            AidKitDestination.ListAidKitScreen()
                        )

                        is CategoryListEffect.OpenVoiceSearch ->
                            launcher.launch(Intent(context, VoiceSearchActivity::class.java))
                        is CategoryListEffect.OpenBarcodeVoiceSearch ->
                            launcher.launch(Intent(context, BarCodeSearchActivity::class.java))
                        is CategoryListEffect.OpenSearchScreen -> tabRouter.navigate(
                            ScreenFactory.searchScreen()
                        )

                        is CategoryListEffect.ShowAdultDialog -> {
                            // Each ShowAdultDialog effect installs a fresh onResult, so the user's
                            // choice is sent back to the model as OnUserAdultDialog carrying the
                            // confirmed flag.
                            isAdultDialogProps = isAdultDialogProps.copy(
                                show = true,
                                onResult = { confirmed ->
                                    onAction(CategoryListEvent.OnUserAdultDialog(confirmed))
                                }
                            )
                        }

                        is CategoryListEffect.ShowErrorDeeplink -> isDeeplinkErrorDialogState = isDeeplinkErrorDialogState.copy(
                            show = true,
                            message = context.getString(StringRes.deeplinkError)
                        )

                        // The promo list is marked as opened from the catalogue and uses the PROMO
                        // recommendation slot as its event name.
                        CategoryListEffect.CategoryListToPromoList -> routerSearchHelper.open(
                            tabRouter,
                            Screen.PromoListScreen(
                                openFromCatalogue = true,
                                neonEventName = RecommendationSlot.PROMO,
                            )
                        )

                        // Pops the tab router's stack rather than finishing the activity.
                        CategoryListEffect.NavigateBack -> tabRouter.pop()
                    }
                }
            }
        }
        LaunchedEffect(state.categoryType) {
            if (state.categoryType !is CategorySection.Idle) {
                // Held out with the monitor: monitor.navigateTo(CategoryRoute.CategoriesList.route())
            }
        }
        // Both dialogs are recomposed from the current props on every pass; the deeplink error
        // dialog also receives the tab router.
        AdultConfirmationDialog(isAdultDialogProps)
        DeeplinkErrorDialog(tabRouter, isDeeplinkErrorDialogState)
        // The category list content is drawn after the dialogs and receives the same onAction used
        // for lifecycle and dialog events.
        CategoryListScreenContent(state, onAction)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Only the arguments are written, so the parcel layout is exactly that of
     * CategoryListScreenArgs and createFromParcel must read the same layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        args.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryListScreen> = object : Parcelable.Creator<CategoryListScreen> {
            override fun createFromParcel(parcel: Parcel): CategoryListScreen {
                // Reads the arguments with their own CREATOR and wraps them in a new screen, whose
                // key is generated again.
                return CategoryListScreen(CategoryListScreenArgs.CREATOR.createFromParcel(parcel))
            }

            // Returns an array of the requested size filled with nulls, as the Creator contract
            // requires.
            override fun newArray(size: Int): Array<CategoryListScreen?> = arrayOfNulls(size)
        }
    }
}
