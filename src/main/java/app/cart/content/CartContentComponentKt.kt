/*
 * Renders the cart screen: a toolbar, then a loading, error or content body chosen from the cart
 * view state, with a bottom bar drawn over the list. The screen measures the bottom bar and turns
 * its height into the height of the list's last item, keyed "cartBottomSpacerKey", so the end of
 * the list can scroll clear of the bar. Three effects watch the shared LazyListState. They track
 * whether that last item is shown, keep the list at its end when the bar's height changes, and
 * send CartItemsVisibilityChanged intents. User actions leave the screen only as CartIntent values
 * passed to intentContainer.
 */
package app.cart.content

import analytics.AnalyticsDelegate
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cartcomponents.AddToOrderButton
import cartcomponents.CartBottomBar
import cartcomponents.CartLoading
import cartcomponents.CartToolbar
import cartcomponents.cartItemSections
import cartintent.CartIntent
import cartintent.CartItemsVisibilityChanged
import cartintent.InstallmentInformerClick
import cartintent.RelatedItemSelected
import cartmapper.mapToUi
import cartmapper.toInstallmentState
import app.cart.state.CartState
import app.cart.state.CartViewState
import cartsummary.CartSummary
import composeutils.VisibilityListController
import composeutils.VisibleContent
import composeutils.hasVisibleItem
import composeutils.isItemVisible
import app.ui.compose.withTestId as testTagId
import app.ui.DimensionUtils
import drawables.Drawables
import installment.InstallmentState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.cart.promo2.PromocodeComponent
import promocode.PromocodeState
import ru.sylalio.lanmenix.designsystem.informer.installment.informer.LanmenixInstallmentInformerView
import ui.optiontabs.OptionsTabs
import app.chat.pharmacist.ScreenErrorComponent
import app.chat.pharmacist.VerticalSpacer
import uikit.cardBackground
import uikit.screenBackground

/**
 * Public entry point that passes every argument unchanged to CartScreenContent.
 */
@Composable
fun showCartScreenContent(viewState: CartState, analyticsDelegate: AnalyticsDelegate, intentContainer: (CartIntent) -> Unit, modifier: Modifier = Modifier, promocodeState: PromocodeState) {
    CartScreenContent(viewState, analyticsDelegate, intentContainer, modifier, promocodeState)
}

/**
 * Owns the list state and the bottom-bar measurements that CartContentComponent and CartBottomBar
 * share, so both read the same scroll position and spacer height.
 */
@Composable
private fun CartScreenContent(viewState: CartState, analyticsDelegate: AnalyticsDelegate, intentContainer: (CartIntent) -> Unit, modifier: Modifier = Modifier, promocodeState: PromocodeState) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    var bottomBarSize by remember { mutableStateOf(IntSize.Zero) }
    // Keyed on bottomBarSize, so the pixel height becomes Dp again only when the bar's measured
    // size changes. For example, 168 px at density 2.0 gives 84.dp. Density is not a key, so a
    // density change alone does not recompute it.
    val bottomBarHeight by remember(bottomBarSize) { mutableStateOf(with(density) { bottomBarSize.height.toDp() }) }
    var isCartBottomSpacerVisible by remember { mutableStateOf(false) }
    // A null content counts as not refreshing.
    val isRefreshing = viewState.content?.isRefreshing == true

    // Keeps the list scrolled to its end when the bottom bar changes height while the end is shown
    LaunchedEffect(bottomBarHeight) {
        if (isCartBottomSpacerVisible) {
            // With an empty list, totalItemsCount - 1 is -1, and coerceAtLeast(0) turns that into
            // 0 so the index passed to scrollToItem is never negative.
            listState.scrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
        }
    }

    // Tracks whether the bottom spacer of the list is on screen
    LaunchedEffect(listState, isRefreshing) {
        snapshotFlow {
            Triple(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset, listState.layoutInfo.visibleItemsInfo)
        }.distinctUntilChanged().collect {
            isCartBottomSpacerVisible = if (!isRefreshing) {
                // The third argument depends on the current flag: toPx(3) * 32 while the spacer
                // counts as visible and toPx(32) while it does not. The check therefore uses one
                // value for staying visible and another for becoming visible.
                listState.isItemVisible(
                    "cartBottomSpacerKey",
                    true,
                    if (isCartBottomSpacerVisible) DimensionUtils.toPx(3) * 32 else DimensionUtils.toPx(32)
                )
            } else {
                // While refreshing, the spacer is always reported hidden, and CartBottomBar
                // receives that flag.
                false
            }
        }
    }

    // Reports whether any cart item is on screen
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .distinctUntilChanged()
            .collectLatest {
                // Sends one intent for each distinct visible-items list. The "cartItem_" string
                // must match the item keys that cartItemSections gives the rows.
                intentContainer(CartItemsVisibilityChanged(listState.hasVisibleItem("cartItem_", false, true)))
            }
    }

    // The Box stacks its children, so the bottom bar and progress indicator draw over the Column
    // instead of below it.
    Box(
        modifier = modifier
            .testTagId("cart_root")
            .fillMaxSize()
            .background(screenBackground)
            .navigationBarsPadding()
    ) {
        Column {
            CartToolbar({ intentContainer(CartIntent.BackClick) })
            // Any other CartViewState value renders nothing under the toolbar.
            when (val cartViewState = viewState.cartViewState) {
                CartViewState.Loading -> CartLoading(viewState, intentContainer)
                is CartViewState.Error -> ScreenErrorComponent({ intentContainer(CartIntent.Retry) })
                is CartViewState.Content -> CartContentComponent(
                    viewState,
                    cartViewState,
                    promocodeState,
                    listState,
                    bottomBarHeight,
                    analyticsDelegate,
                    intentContainer
                )
                else -> {}
            }
        }
        VisibleContent(viewState.isLoading) {
            CircularProgressIndicator()
        }
        val content = viewState.content
        // The bar exists only with content. Until it is first measured, bottomBarSize stays
        // IntSize.Zero, so the spacer uses only its fixed 32.dp part.
        if (content != null) {
            val totals = content.cart.totals
            // onSizeChanged writes bottomBarSize. That updates bottomBarHeight, which resizes the
            // list's last item and restarts the scroll effect above. Ordering is enabled only
            // while content.isOrderLocked is false.
            CartBottomBar(
                Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { bottomBarSize = it },
                totals.total,
                totals.totalText,
                isCartBottomSpacerVisible,
                totals.subtitleText,
                totals.notices,
                viewState.isLoading,
                !content.isOrderLocked,
                viewState.config.isPromocodeEnabled,
                { text -> intentContainer(CartIntent.TextClick(text)) },
                { intentContainer(CartIntent.MakeOrderClick) }
            )
        }
    }
}

/**
 * Builds the scrolling cart body: optional related-item tabs above a LazyColumn of cart sections,
 * promocode, add-to-order button, installment informer, summary and a trailing spacer sized from
 * the bottom bar.
 */
@Composable
private fun CartContentComponent(
    viewState: CartState,
    content: CartViewState.Content,
    promocodeState: PromocodeState,
    listState: LazyListState,
    bottomSpacerHeight: Dp,
    analyticsDelegate: AnalyticsDelegate,
    intentContainer: (CartIntent) -> Unit
) {
    val relatedItemsViewState = viewState.relatedItemsViewState
    // The installment state is derived from the cart total and the config flag. A Hidden result
    // removes the informer item further down.
    val installmentState = viewState.installmentInfo.toInstallmentState(
        content.cart.totals.total,
        viewState.config.installmentConfig.isEnabled
    )
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            AnimatedVisibility(visible = relatedItemsViewState.isVisible) {
                // The tab whose id equals openedRelatedItems.id is the one mapped with true.
                val relatedItems = relatedItemsViewState.tabs.items.map { option ->
                    option.mapToUi(viewState.openedRelatedItems.id == option.id)
                }
                OptionsTabs(
                    relatedItems,
                    { index: Int -> intentContainer(RelatedItemSelected(index)) },
                    Modifier.padding(horizontal = 16.dp, vertical = 18.dp)
                )
            }
            // animateContentSize animates the list's own size when it changes.
            LazyColumn(modifier = Modifier.animateContentSize(), state = listState) {
                cartItemSections(viewState, content.cart, content.isRefreshing, intentContainer, analyticsDelegate)
                VisibilityListController(viewState.config.isPromocodeEnabled) {
                    PromocodeComponent(
                        Modifier
                            .padding(top = 16.dp)
                            .background(cardBackground, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        promocodeState
                    )
                }
                // Fixed keys such as this one let the list keep item identity across
                // recompositions.
                item(key = "addToOrder") {
                    AddToOrderButton(viewState, intentContainer)
                }
                VisibilityListController(installmentState !is InstallmentState.Hidden, "installment") {
                    AndroidView(
                        factory = { context ->
                            LanmenixInstallmentInformerView(context).apply {
                                // Applied here when the view is created and re-applied in update
                                // when the state changes.
                                setInstallmentState(installmentState)
                                setCustomBackground(Drawables.installmentInformerBackground)
                                setOnClickListener { intentContainer(InstallmentInformerClick) }
                            }
                        },
                        update = { view -> view.setInstallmentState(installmentState) },
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                    )
                }
                // The summary is shown only when the cart has at least one item.
                VisibilityListController(content.cart.items.isNotEmpty(), "cartSummary") {
                    CartSummary(
                        content.cart.totals.installmentSummary,
                        content.cart.totals.priceSummary,
                        Modifier.padding(top = 16.dp)
                    )
                }
                // This key must stay equal to the string checked in the spacer-visibility effect,
                // or that effect never finds the item.
                item(key = "cartBottomSpacerKey") {
                    // Asks for the bar height plus 32.dp, with a modifier requiring at least
                    // 280.dp. For example, an 84.dp bar asks for 116.dp, and the 280.dp minimum
                    // applies.
                    VerticalSpacer(bottomSpacerHeight + 32.dp, Modifier.heightIn(min = 280.dp))
                }
            }
        }
    }
}
