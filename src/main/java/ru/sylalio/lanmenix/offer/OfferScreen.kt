package ru.sylalio.lanmenix.offer

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import app.ui.DimensionUtils
import app.special.AppAction
import app.catalog.state.CartActionPayload
import events.EventWrapper
import app.mvi.ModelProviderLookup
import app.offer.details.OfferDetailsState
import app.offer.details.OfferEffect
import app.offer.details.ProductScreenAction
import app.offer.details.ProductScreenAction.HorizontalListAction
import app.offer.details.ProductScreenAction.SpecialListAction
import app.offer4.ProductScreenType
import app.offer3.OfferViewModel
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import app.image.ImageLoader2
import app.offer.ui.OfferImage
import app.offer.ui.ProductName
import app.resources2.StringRes
import app.ui.compose.withTestId
import app.ui.PriceFormatter
import app.chat.pharmacist.Typography
import analytics3.ParamPair
import analytics4.AnalyticsManager
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController
import review.ProductUnderReview.ProductFactory.fromOffer
import review.ReviewAnalyticsEvent
import review.ReviewAnalyticsEvent.ReviewAction
import navigation.compose.Screen
import offer.compose.BuyButtonState
import offer.compose.OfferBuyButton
import org.koin.compose.koinInject
import app.offer4.ScreensInfo
import app.offer3.OfferNavigator
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel
import zenvaza.Router
import org.koin.core.parameter.ParametersHolder
import util.params.empty
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.offer.ui.ReviewHeader
import app.recommendation2.RecommendationSlot
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.offer.personalprice.PersonalPriceBottomSheetScreen
import ru.sylalio.lanmenix.offer.review.AbuseBottomSheetScreen
import vmt.offers.nav.VmtOffersNavigator

class OfferScreen(
    val offerId: Int,
    val offerEan: String,
    private val source: Source
) : SingleStateScreen<OfferDetailsState, ProductScreenAction, OfferEffect, OfferViewModel>(), ParcelableScreen {

    @Composable
    override fun rememberScreenModel(): OfferViewModel {
        return rememberKoinScreenModel { parametersOf(offerId, offerEan, source) }
    }

    /**
     * The card: the offer's pictures, name and price in a list, with the buy button (its price, and the
     * amount in the cart once added) at the bottom; a progress indicator while the offer loads. Below the
     * price: the personal price (its sheet explains it), the similar offers (their sheet), the reviews with
     * the write-review form and a complaint about a review; the model's effects open these sheets.
     */
    @Composable
    override fun RenderState(
        state: OfferDetailsState,
        uiEffect: SharedFlow<EventWrapper<OfferEffect>?>,
        onAction: (ProductScreenAction) -> Unit
    ) {
        val imageLoaderCompose = koinInject<ImageLoader2>()
        val analyticsManager = koinInject<AnalyticsManager>()
        val vmtOffersNavigator = koinInject<VmtOffersNavigator>()
        val koin = getKoin()
        val bottomSheet = getLocalBottomSheetState()
        val lifecycleOwner = LocalLifecycleOwner.current
        val listState = rememberLazyListState()
        val visibilityMap = remember { mutableMapOf<Any, Boolean>() }
        val topPadding = remember { mutableStateOf(0f) }
        LaunchedEffect(listState, state.offer.id) {
            collectViewed(listState, visibilityMap, topPadding, topPadding, analyticsManager, state)
        }
        LaunchedEffect(state.openWriteReviewScreenPending, state.isUserAuthorized) { reviewPrompt(state, onAction, bottomSheet) }
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { wrapper ->
                    when (val effect = wrapper?.getContentIfNotHandled()) {
                        is OfferEffect.ShowPersonalPriceBottomSheet -> bottomSheet.push(
                            PersonalPriceBottomSheetScreen(effect.personalPrice, effect.previousPrice, effect.discount, effect.sBonuses)
                        )
                        is OfferEffect.ShowVmtBottomSheet -> vmtOffersNavigator.openBottomSheet(bottomSheet, effect.neonEventName, effect.ean)
                        is OfferEffect.OpenBottomSheetReview -> bottomSheet.push(SendReviewBottomScreen(ean = effect.ean))
                        // The analogues sheet (OfferNavigator -> RenrinoBottomSheetScreen).
                        is OfferEffect.ShowAnalogsBottomSheet -> bottomSheet.push(
                            koin.get<OfferNavigator>().map(ScreensInfo.RenrinoBottomSheetFragment("OfferScreen:renrino_dialog", effect.offerId, Source.ANALOG_BOTTOM_SHEET))
                        )
                        else -> Unit
                    }
                }
            }
        }
        Box(Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.withTestId("offerLazyList").fillMaxWidth(), state = listState) {
                if (state.isLoading) {
                    item {
                        Box(Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                } else {
                    item {
                        OfferImage(state.offer.pictures, imageLoaderCompose, state.promoLabelStatus, { })
                    }
                    item {
                        ProductName(state.offer.name, Modifier.padding(horizontal = 16.dp).padding(top = 8.dp))
                    }
                    item {
                        Text(
                            text = PriceFormatter.format(LocalContext.current, state.offer.price),
                            modifier = Modifier.withTestId("offerPrice").padding(horizontal = 16.dp).padding(top = 16.dp),
                            style = Typography.bodyMedium,
                        )
                    }
                    if (state.personalPriceState.discount > 0) {
                        item {
                            Text(
                                text = "Персональная цена: −${state.personalPriceState.discount}%",
                                modifier = Modifier.withTestId("personalPrice").padding(16.dp)
                                    .clickable { onAction(ProductScreenAction.OnPersonalPriceClick) },
                                style = Typography.bodyMedium,
                            )
                        }
                    }
                    // The offer's analogues open in their sheet.
                    if (!state.offer.isRenrinoEmpty()) {
                        item {
                            Text(
                                text = "Аналоги",
                                modifier = Modifier.withTestId("analogs").padding(16.dp).clickable {
                                    val type = if (state.offer.active) ProductScreenType.ANALOGS else ProductScreenType.ANALOGS_OUT_IN_STOCK
                                    onAction(ProductScreenAction.ShowProduct(state.offer.id, type, state.params.source))
                                },
                                style = Typography.bodyMedium,
                            )
                        }
                    }
                    if (state.vmtOffersExist) {
                        item {
                            Text(
                                text = "Похожие товары",
                                modifier = Modifier.withTestId("vmtOffers").padding(16.dp).clickable {
                                    onAction(ProductScreenAction.ShowProduct(state.offer.id, ProductScreenType.RECOMMENDATION, state.params.source))
                                },
                                style = Typography.bodyMedium,
                            )
                        }
                    }
                    item(key = ProductScreenType.REVIEW) {
                        ReviewHeader(state.reviewState.totalCount, Modifier.padding(16.dp)) { onAction(ProductScreenAction.WriteReviewClick) }
                    }
                    items(state.reviewState.reviews, key = { "review:${it.reviewId}" }) { review ->
                        Text(
                            text = "${review.user}: ${review.text}",
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = Typography.bodyMedium,
                        )
                        Text(
                            text = "Пожаловаться",
                            modifier = Modifier.withTestId("reviewAbuse").padding(horizontal = 16.dp, vertical = 4.dp)
                                .clickable { bottomSheet.push(AbuseBottomSheetScreen(review.reviewId)) },
                            style = Typography.bodySmall,
                        )
                    }
                    // Room for the last rows to scroll clear of the buy button.
                    item { Spacer(Modifier.height(80.dp)) }
                }
            }
            if (!state.isLoading) {
                OfferBuyButton(
                    state = BuyButtonState(
                        active = state.offer.active,
                        cartAmount = state.cartAmount,
                        minBuyAmount = state.offer.minBuyAmount,
                        availableCount = state.offer.availableCount,
                        price = state.offer.price,
                        oldPrice = state.offer.oldPrice,
                        isFavorite = state.isFavorite,
                        isNeedToNotify = false,
                        showFavouriteButton = false,
                    ),
                    onClick = { count -> onAction(ProductScreenAction.AddToCartClick(count)) },
                    onMinusClick = { count -> onAction(ProductScreenAction.MinusClick(count)) },
                    onPlusClick = { count -> onAction(ProductScreenAction.PlusClick(count)) },
                    onFavoriteClick = { value -> onAction(ProductScreenAction.FavoriteClick(value)) },
                    goToCartClick = { },
                    onNotifyClick = { onAction(ProductScreenAction.NotifyClick) },
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 16.dp).height(64.dp),
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The key joins the base key with offerId, offerEan and source, so two offer screens for the
     * same product opened from different sources get different keys and separate screen models.
     */
    override val key: String
        get() = "" + super<SingleStateScreen>.key + this.offerId + this.offerEan + this.source

    /**
     * Fields are written as offerId, offerEan, then source by enum name, and createFromParcel
     * reads them back in that same order; changing one side without the other misreads the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.offerId)
        dest.writeString(this.offerEan)
        dest.writeString(this.source.name)
    }

    companion object CREATOR : Parcelable.Creator<OfferScreen> {
        override fun createFromParcel(parcel: Parcel): OfferScreen {
            // Source.valueOf throws if the stored name no longer matches an enum constant, for
            // example after a constant is renamed and an older saved state is restored.
            return OfferScreen(parcel.readInt(), parcel.readString()!!, Source.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<OfferScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Repeats on the lifecycle and shows an in-app notification for every event collected from the flow.
     *
     * @param owner The lifecycle owner to repeat on lifecycle.
     * @param lifecycle The lifecycle state to repeat on.
     * @param flow The flow of events.
     * @param useCase The in-app notification controller.
     * @param useCase2 The context to access string resources.
     */
    private suspend inline fun collectMessages(
        owner: LifecycleOwner,
        lifecycle: Lifecycle.State,
        flow: Flow<EventWrapper<Unit>?>,
        useCase: InAppNotificationController,
        useCase2: Context,
    ) {
        // Collection runs only while the owner is at least in the given state; it is cancelled
        // below it and starts again from the flow when the state is reached again.
        owner.repeatOnLifecycle(lifecycle) {
            flow.collect {
                // A null wrapper or null content shows nothing, so each notification comes from
                // one event that carries content.
                it?.getContentIfNotHandled()?.let { Unit ->
                    useCase.enqueue(
                        config = InAppNotificationConfig(
                            message = useCase2.getString(StringRes.notification_message),

                            ),
                    )
                }
            }
        }
    }


    private class FallbackContentProvider (
        private val context: State<*>,
    ) : () -> ParametersHolder {
        /**
         * Falls back to empty parameters when no provider is found for this state, so callers
         * always get a holder.
         */
        override operator fun invoke(): ParametersHolder =
            ModelProviderLookup.lookup(this.context)?.invoke() ?: empty()
    }

    private fun hideOnClose(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
        visibility: MutableState<Boolean>,
    ) {
        // While loading, neither the visibility flag nor the action changes, so the button appears
        // only once data is present.
        if (!state.isLoading) {
            visibility.value = true
            callback(
                ProductScreenAction.BottomButtonShown
            )
        }
    }
    private fun matchCheck(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
    ) {
        if (state.offer.id == offerId || state.offer.ean == offerEan) {
            callback(
                SpecialListAction(
                    specialAction = AppAction.Visibility()
                )
            )
        }
    }

    private fun reviewPrompt(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
        router: Router<Screen>,
    ) {
        // Both conditions must hold: a pending request from an unauthorized user waits here until
        // authorization.
        if (state.openWriteReviewScreenPending && state.isUserAuthorized) {
            // The pending flag is reset before pushing, so a later state emission with the same
            // flag does not push the screen twice.
            callback(ProductScreenAction.ResetWriteReviewScreenPendingFlag)
            router.push(SendReviewBottomScreen(ean = state.offer.ean))
        }
    }
    private suspend fun collectAnalogs(
        lyViewModel: OfferViewModel,
    ) {
        // collectLatest drops work for an older state when a newer one arrives, and every emission
        // with items dispatches again.
        lyViewModel.detailsState().collectLatest {
            // An empty analogs list dispatches nothing for analogs, while bundles are still
            // checked on their own.
            if (it.stateListAnalogs.offers.isNotEmpty()) {
                lyViewModel.dispatch(
                    action =
                    HorizontalListAction(
                        productListAction = CartActionPayload.Products(
                            productIds = it.stateListAnalogs.offers.map { it.ean }
                        ),
                        type = if (it.offer.active) {
                            ProductScreenType.ANALOGS
                        } else {
                            ProductScreenType.ANALOGS_OUT_IN_STOCK
                        }
                    )
                )
            }
            if (it.bundleState.data.isNotEmpty()) {
                lyViewModel.dispatch(
                    action = HorizontalListAction(
                        productListAction = CartActionPayload.Products(
                            productIds = it.bundleState.data.filterIsInstance<OfferRepo>().map { it.ean }
                        ),
                        type = ProductScreenType.BUNDLES
                    )
                )
            }
        }
    }

    // Reports each block once every time it enters the visible part of the list.
    private suspend fun collectViewed(
        listState: LazyListState,
        visibilityMap: MutableMap<Any, Boolean>,
        topPadding: MutableState<Float>,
        additionalTopPadding: MutableState<Float>,
        analyticsManager: AnalyticsManager,
        state: OfferDetailsState,
    ) {
        snapshotFlow { listState.layoutInfo }
            .collect {
                // The visible band starts below the top paddings. For example, a viewport start of
                // 0 with paddings of 56 and 8 gives a start at 64 dp converted to pixels.
                val topOffset =
                    it.viewportStartOffset +
                            DimensionUtils.dpToPx((topPadding.value + additionalTopPadding.value).dp.value)
                // The last 64 dp of the viewport do not count as visible, so an item lying only in
                // that strip is not reported.
                val bottomOffset =
                    it.viewportEndOffset - DimensionUtils.dpToPx(64)

                val visibleItems =
                    it.visibleItemsInfo.filter {
                        val offset = it.offset
                        // Partial overlap is enough: the item's bottom edge must lie below the
                        // band's top, and its top edge above the band's bottom.
                        val isVisibleTop = offset + it.size > topOffset
                        val isVisibleButton = offset < bottomOffset
                        isVisibleTop && isVisibleButton
                    }

                // Item keys act as block identifiers, so the keys compared below must match the
                // keys given to the list items.
                val visibleBlocks =
                    visibleItems.map { it.key }.toSet()

                visibleBlocks.forEach {
                    // A key marked true is still on screen and is skipped, so one stay in view
                    // sends one event per block.
                    if (visibilityMap[it] != true) {
                        when (it) {
                            ProductScreenType.ANALOGS -> {
                                analyticsManager.trackCategoryEvent(
                                    category = "analog_from",
                                    args = arrayOf(
                                        ParamPair(
                                            paramName = "offer_shown",
                                            paramValue = state.offer.id
                                        )
                                    ),
                                    isImmediate = true
                                )
                            }

                            ProductScreenType.ANALOGS_OUT_IN_STOCK -> {
                                analyticsManager.trackCategoryEvent(
                                    category = "analog_from",
                                    args = arrayOf(
                                        ParamPair(
                                            paramName = "offer_unavailable_shown",
                                            paramValue = state.offer.id
                                        )
                                    ),
                                    isImmediate = true
                                )
                            }

                            ProductScreenType.REVIEW -> {
                                analyticsManager.trackEvent(
                                    ReviewAnalyticsEvent(
                                        ReviewAction.BLOCK_VIEWED,
                                        state.offer.fromOffer()
                                    )
                                )
                            }
                            "isg" -> {
                                analyticsManager.trackCategoryEvent(
                                    category = "Expiration_Block_Shown",
                                    args = arrayOf(
                                        ParamPair(
                                            paramName = "id",
                                            paramValue = state.offer.id
                                        )
                                    ),
                                    isImmediate = true
                                )
                            }
                        }

                        // Any visible key is marked, including keys with no event, so that later
                        // checks treat them all the same way.
                        visibilityMap[it] = true
                    }
                }

                // Keys that have left the band go back to false, so they report again the next
                // time they enter view.
                visibilityMap.keys.filter { it !in visibleBlocks }.forEach {
                    visibilityMap[it] = false
                }
            }
    }
}
