/*
 * Almost every entry forwards one call or field unchanged. The exception is decodedQuery, which
 * removes a literal "greeting=Y&q=" and URL-decodes the rest as UTF-8, so "greeting=Y&q=vitamin+c"
 * becomes "vitamin c". A malformed percent escape makes URLDecoder throw IllegalArgumentException.
 */
package app.tellera.search

import analytics3.ParamPair
import analytics4.AnalyticsManager
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SearchButtonsBinding
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import app.offers.navigation.Screens
import app.profile2.MainScreenTab
import app.search4.SearchResultHandler
import android.widget.Button
import offer.list.OfferListQueryUseCase
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import ru.sylalio.lanmenix.tellera.presentation.fragment.FirstAidOfferListScreenArgs
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.OfferListViewModel
import java.net.URLDecoder

// The product search's (OffersListFragment's) names for the calls of the built model, router and views.

internal fun OfferListViewModel.hasAllOffers(serverOffersCount: Int) = isLastPage(serverOffersCount)

/**
 * Loading more means asking the view model for its next page.
 */
internal fun OfferListViewModel.showLoadingMore() = nextPage()

/**
 * Suspends while restore runs, so it has to be called from a coroutine.
 */
internal suspend fun OfferListViewModel.loadOffers() = restore()

internal fun OfferListViewModel.currentUseCase() = useCase

/**
 * These four read fields of the Data state under other names, with no conversion.
 */
internal val OfferListViewModel.OfferListState.Data.totalCount: Int get() = serverOffersCount
internal val OfferListViewModel.OfferListState.Data.eanNotifyOffers: List<String> get() = notifyOfferEanList
internal val OfferListViewModel.OfferListState.Data.resultCount: Int get() = resultsCount
internal val OfferListViewModel.OfferListState.Data.scrollToTop: Boolean get() = isNeedToScroll

/**
 * The offer ids arrive as one string, read from offersIds as is.
 */
internal val FirstAidOfferListScreenArgs.offerIds: String get() = offersIds

/** The search words of a search link ("greeting=Y&q=..."), decoded. */
internal val OfferListQueryUseCase.decodedQuery: String
    get() = URLDecoder.decode(query.replace("greeting=Y&q=", ""), "UTF-8")

/**
 * Show and hide map to the progress view's own showProgressBar and hideProgressBar.
 */
internal fun ProgressBarWithBlockingView.showLoader() = showProgressBar()

internal fun ProgressBarWithBlockingView.hideLoader() = hideProgressBar()

/**
 * Sends the pairs as a new array. sendImmediately maps to isImmediate and stays false unless the
 * caller asks.
 */
internal fun AnalyticsManager.trackAction(name: String, vararg params: ParamPair, sendImmediately: Boolean = false) =
    trackCategoryEvent(name, arrayOf(*params), isImmediate = sendImmediately)

internal val SearchButtonsBinding.offersRv: RecyclerView get() = list
internal val SearchButtonsBinding.progressBarWithBlockingView: ProgressBarWithBlockingView get() = progressBar
internal val SearchButtonsBinding.emptyResultsRoot: AppCompatTextView get() = secondLabel
internal val SearchButtonsBinding.buttonAddNewProduct: Button get() = button

/** The sheet for a product the user names himself (no catalogue product). */
internal fun Screens.newProductScreen(tag: String, nameForRouter: String, isOpenedFromBottomSheet: Boolean): DialogFactory =
    telleraListScreen(tag, nameForRouter, isOpenedFromBottomSheet)

/**
 * The named telleraSource argument binds screenToRedirect to the router's own addProductScreen, so
 * this call does not re-enter this extension.
 */
internal fun Screens.addProductScreen(
    tag: String,
    nameForRouter: String,
    isOpenedFromScanner: Boolean,
    openFrom: AddProductOpenFrom,
    args: TelleraProductArgs,
    screenToRedirect: MainScreenTab,
    source: Source,
): DialogFactory = addProductScreen(
    tag, nameForRouter, isOpenedFromScanner, openFrom, args, telleraSource = screenToRedirect, source = source
)

internal fun Screens.searchResultsScreen(
    isOpenedFromScanner: Boolean,
    openFrom: AddProductOpenFrom,
    filter: String,
    lastPosition: Int,
    source: Source,
): BaseDialog = searchResultsScreen(isOpenedFromScanner, openFrom, filter, lastPosition, source)

internal fun SearchResultHandler.handleResult(
    result: ActivityResult,
    onProductFound: (TelleraProductArgs) -> Unit,
    onManualQuery: (String) -> Unit,
    onFailure: () -> Unit,
) = handleResult(result, onProductFound, onManualQuery, onFailure)
