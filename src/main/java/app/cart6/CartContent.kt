/*
 * Renders the cart screen from a CartScreenState and sends every user action and list change back
 * through onEvent. CartScreenContent owns the shared LazyListState and measures the bottom
 * checkout bar, and it shows a toolbar plus an empty, error or content view chosen by the cart
 * state. For content it calls CartContentComponent, which turns the states of several injected
 * view models into an ordered list of tab blocks and hands them to TabsBar. Bar height flows down
 * as bottom padding, while tab position, scroll target handling and visible item keys flow up as
 * events.
 */
package app.cart6

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.bonuses.BonusesComponent
import app.cart.bonuses.ContactStore as BonusesViewModel
import app.cart.mapping.toProductInfo
import app.cart.promo.PromocodeComponent
import app.cart.promo.CartPromoContract as PromocodeViewModel
import ru.sylalio.lanmenix.R
import app.subscription.SubscriptionComponent
import app.subscription.CartViewModel as SubscriptionViewModel
import cart.components.CartAddToOrderComponent
import cart.components2.CartEmptyComponent
import cart.components.CartMakeOrderComponent
import cart.components.CartSummaryComponent
import cart.components.CartToolbarComponent
import cart.components.cartItems
import cart.payment.block.PaymentBlockComponent
import cart.payment.block.PaymentState
import cart.payment.block.PaymentViewModel
import cart.pickup.block.CartTotalsReporter as PickupBlockViewModel
import cart.mvi.AddressTabAhead
import cart.mvi.AddressTabInactive
import cart.mvi.CartEvent as CartUiAction
import cart.mvi.DeliveryTypeSelected
import cart.mvi.SubscriptionInfoClick
import app.cart8.CartState as CartScreenState
import app.cart8.CheckoutStateDetails as CartState
import comment.CourierCommentComponent
import delivery.block.CartOrderRouter as CourierCommentViewModel
import address.DeliveryScreenState as CourierCommentState
import delivery.block.CartOrderRouter as DeliveryAddressViewModel
import delivery.block.DeliveryBlockMain
import app.delivery.model.DeliveryMethodType
import designsystem.BackgroundColor
import designsystem.BottomSpacer
import designsystem.ErrorView as ErrorPlaceholder
import intervals.DeliveryIntervalComponent
import cart.delivery.intervals.CartBasketView as DeliveryIntervalViewModel
import app.calendar.model.CalendarState as DeliveryIntervalState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import app.navigation.tab.TabRouter as Router
import org.koin.compose.koinInject
import promo2.PromoState as PromocodeState
import recipient.RecipientComponent
import cart.presenter.CartPricingContract as RecipientViewModel
import subscription.ui.ToggleState as SubscriptionState
import tabs.TabsBar
import tabs.TabsBarModel
import ui.optiontabs.OptionsTabs
import uikit.LoadingOverlay
import uikit.LoadingOverlayStyle
import uikit.VisibilityListController
import uikit.withTag as screenTag

/**
 * Builds the tabbed cart body: six blocks in fixed order (items, address, intervals, payments,
 * promocode, total). Each block's visibility flag is derived from the collected view model states.
 * It also keeps the tab currently in view in sync with outside events.
 */
@Composable
private fun CartContentComponent(
    state: CartScreenState,
    content: CartState.Content,
    deliveryAddressViewModel: DeliveryAddressViewModel,
    pickupBlockViewModel: PickupBlockViewModel,
    recipientViewModel: RecipientViewModel,
    deliveryIntervalViewModel: DeliveryIntervalViewModel,
    bonusesViewModel: BonusesViewModel,
    paymentViewModel: PaymentViewModel,
    promocodeViewModel: PromocodeViewModel,
    courierCommentViewModel: CourierCommentViewModel,
    subscriptionViewModel: SubscriptionViewModel = koinInject(),
    listState: LazyListState,
    bottomPadding: Dp,
    router: Router,
    scrollTarget: String = "",
    onEvent: (CartUiAction) -> Unit
) {
    val deliveryTypeSelector = state.deliveryTypeSelector
    val paymentState by paymentViewModel.state.collectAsStateWithLifecycle()
    val promocodeState by promocodeViewModel.state.collectAsStateWithLifecycle()
    val courierCommentState by courierCommentViewModel.state.collectAsStateWithLifecycle()
    val deliveryIntervalState by deliveryIntervalViewModel.state.collectAsStateWithLifecycle()
    val isDelivery = state.checkout.method == DeliveryMethodType.DELIVERY
    val subscriptionState by subscriptionViewModel.state.collectAsStateWithLifecycle()
    // The starting tab index for TabsBarModel; it changes only when a scroll target is matched
    // below.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Counter that grows by one on each matched scroll target, so every jump yields a new value
    // even when it repeats an index already selected.
    var scrollRequest by remember { mutableIntStateOf(0) }
    // Rebuilt on every recomposition; the order of add calls is the tab order, and the string keys
    // are what anchor lookups below search for.
    val blocks = buildList {
        add(
            TabsBarModel.Block(stringResource(R.string.cart_tab_items), "cart_tab_items") {
                cartItems(state, content.cart, content.isExpanded, onEvent, router)
            }
        )
        // The address block is visible only for an authorized profile, so in other cases
        // addressTabIndex can come out null.
        add(
            TabsBarModel.Block(
                stringResource(R.string.cart_tab_address),
                "cart_tab_address",
                state.profile.isAuthorized
            ) {
                item {
                    DeliveryBlockMain(
                        Modifier.padding(top = 16.dp),
                        deliveryAddressViewModel,
                        pickupBlockViewModel,
                        router
                    )
                }
                item {
                    RecipientComponent(Modifier.padding(top = 16.dp), recipientViewModel)
                }
                // Shows the courier comment here only while intervals are Hidden; the intervals
                // block shows it otherwise, so the two conditions never compose it in both blocks.
                VisibilityListController(
                    courierCommentState !is CourierCommentState.Hidden &&
                        deliveryIntervalState is DeliveryIntervalState.Hidden
                ) {
                    CourierCommentComponent(Modifier.padding(top = 16.dp), courierCommentViewModel)
                }
            }
        )
        // Visible only for the DELIVERY method with a non-Hidden interval state.
        add(
            TabsBarModel.Block(
                stringResource(R.string.cart_tab_intervals),
                "cart_tab_intervals",
                isDelivery && deliveryIntervalState !is DeliveryIntervalState.Hidden
            ) {
                item {
                    DeliveryIntervalComponent(Modifier.padding(top = 16.dp), deliveryIntervalViewModel)
                }
                VisibilityListController(courierCommentState !is CourierCommentState.Hidden) {
                    CourierCommentComponent(Modifier.padding(top = 16.dp), courierCommentViewModel)
                }
            }
        )
        // Payments appear only once the payment state is Content, so loading or other states hide
        // the tab.
        add(
            TabsBarModel.Block(
                stringResource(R.string.cart_tab_payments),
                "cart_tab_payments",
                paymentState is PaymentState.Content
            ) {
                item {
                    PaymentBlockComponent(Modifier.padding(top = 16.dp), paymentViewModel)
                }
            }
        )
        // The promocode and total blocks pass no key argument, so the scroll target lookup by the
        // keys written here can only hit the four keyed blocks.
        add(
            TabsBarModel.Block(
                stringResource(R.string.cart_tab_promocode),
                isVisible = promocodeState !is PromocodeState.Hidden
            ) {
                item {
                    PromocodeComponent(
                        modifier = Modifier.padding(top = 16.dp),
                        component = promocodeViewModel,
                    )
                }
            }
        )
        // Final block holding bonuses (authorized users only), subscription, add-to-order, summary
        // and a spacer that ends the list.
        add(
            TabsBarModel.Block(stringResource(R.string.cart_tab_total)) {
                VisibilityListController(state.profile.isAuthorized) {
                    BonusesComponent(Modifier.padding(top = 16.dp), bonusesViewModel)
                }
                VisibilityListController(subscriptionState !is SubscriptionState.Hidden, "subscription") {
                    SubscriptionComponent(Modifier.padding(top = 16.dp), subscriptionViewModel) {
                        // Forwards the subscription component's callback value unchanged inside
                        // SubscriptionInfoClick.
                        onEvent(SubscriptionInfoClick(it))
                    }
                }
                item(key = "addToOrder") {
                    CartAddToOrderComponent(state, onEvent)
                }
                // The summary is dropped when the cart has no items, even though the block itself
                // stays visible.
                VisibilityListController(content.cart.items.isNotEmpty(), "cartSummary") {
                    CartSummaryComponent(
                        content.cart.totals.rows,
                        content.cart.totals.summary,
                        Modifier.padding(top = 16.dp)
                    )
                }
                // Spacer height comes from bottomPadding, at least 280dp, so the last rows can
                // scroll clear of the checkout bar; a 120dp bar gives 152dp of padding.
                item(key = "cartBottomSpacerKey") {
                    BottomSpacer(bottomPadding, Modifier.heightIn(min = 280.dp))
                }
            }
        )
    }
    // Anchors pair each block key with its tab index and are what both effects below search.
    val model = TabsBarModel(selectedTab, blocks)
    // Recomputed only when the anchors change, not on every recomposition.
    val addressTabIndex = remember(model.anchors) {
        model.anchors.firstOrNull { it.key == "cart_tab_address" }?.index
    }
    // Keyed on selectedIndex, so a new starting tab resets the tab in view, and TabsBar callbacks
    // update it afterwards.
    var currentTab by remember(model.selectedIndex) { mutableIntStateOf(model.selectedIndex) }
    // Reports where the current tab stands relative to the address tab
    LaunchedEffect(addressTabIndex, currentTab) {
        // With the address tab at index 1: current 0 sends Ahead true and Inactive true, current 1
        // sends true and false, and current 3 sends false and true. With no address tab the pair
        // is true and false.
        onEvent(AddressTabAhead(addressTabIndex == null || currentTab <= addressTabIndex))
        onEvent(AddressTabInactive(addressTabIndex != null && currentTab != addressTabIndex))
    }
    // Jumps to the tab whose key matches the requested scroll target
    LaunchedEffect(scrollTarget, model.anchors) {
        // A blank target means no jump was requested, so nothing changes and no event is sent.
        if (scrollTarget.isBlank()) {
            return@LaunchedEffect
        }
        // An unknown key is ignored silently, and TargetTabShown is then never sent for it.
        val anchor = model.anchors.firstOrNull { it.key == scrollTarget }
        if (anchor != null) {
            val index = anchor.index
            // Bumping the counter together with both indices makes the jump visible to TabsBar and
            // reruns the address tab effect.
            scrollRequest += 1
            selectedTab = index
            currentTab = index
            // Sent only after a successful match, so the target is acknowledged once its tab has
            // been selected.
            onEvent(CartUiAction.TargetTabShown)
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // Only the exit is animated, fading and shrinking with a soft spring; the appearance
            // uses the default enter transition.
            AnimatedVisibility(
                visible = deliveryTypeSelector.isVisible,
                exit = fadeOut() + shrinkVertically(
                    animationSpec = spring(stiffness = 200f, visibilityThreshold = IntSize.VisibilityThreshold)
                )
            ) {
                // Marks as selected the option whose type equals the current checkout method.
                val options = deliveryTypeSelector.types.items.map { option ->
                    option.toProductInfo(state.checkout.method == option.type)
                }
                // Reports the tapped option by position in the list, not by type.
                OptionsTabs(options, { index -> onEvent(DeliveryTypeSelected(index)) }, Modifier.padding(16.dp))
            }
            // Adds a 16dp top gap only when the selector is hidden and tabs are shown, so the tabs
            // do not touch the toolbar; otherwise the gap is 0.
            TabsBar(
                modifier = Modifier
                    .animateContentSize()
                    .padding(top = (if (!state.deliveryTypeSelector.isVisible && state.showTabs) 16 else 0).dp),
                tabsModifier = Modifier.padding(top = 16.dp),
                listState = listState,
                model = model,
                showTabs = state.showTabs,
                bottomPadding = bottomPadding,
                scrollRequest = scrollRequest,
                onSelectedTabChange = { index ->
                    if (currentTab != index) {
                        currentTab = index
                    }
                }
            )
        }
    }
}

/**
 * Top-level cart screen; each view model defaults to koinInject, so callers may pass their own
 * instances instead.
 */
@Composable
internal fun CartScreenContent(
    state: CartScreenState,
    router: Router,
    onEvent: (CartUiAction) -> Unit,
    modifier: Modifier = Modifier,
    scrollTarget: String = "",
    deliveryAddressViewModel: DeliveryAddressViewModel = koinInject(),
    pickupBlockViewModel: PickupBlockViewModel = koinInject(),
    bonusesViewModel: BonusesViewModel = koinInject(),
    promocodeViewModel: PromocodeViewModel = koinInject(),
    paymentViewModel: PaymentViewModel = koinInject(),
    courierCommentViewModel: CourierCommentViewModel = koinInject(),
    recipientViewModel: RecipientViewModel = koinInject(),
    deliveryIntervalViewModel: DeliveryIntervalViewModel = koinInject(),
    subscriptionViewModel: SubscriptionViewModel = koinInject()
) {
    // Created here and passed down, so the list scroll position lives at screen level and is
    // shared with CartContentComponent.
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // Pixel size reported by the checkout bar's onSizeChanged; it stays Zero while no content
    // shows the bar.
    var bottomBarSize by remember { mutableStateOf(IntSize.Zero) }
    // Converted to dp for padding and recalculated only when the measured size changes.
    val bottomBarHeight by remember(bottomBarSize) {
        mutableStateOf(with(density) { bottomBarSize.height.toDp() })
    }
    // Integer pixels; a 241px bar gives 120px of slack in the end check below.
    val halfBottomBarHeight = remember(bottomBarSize) { bottomBarSize.height / 2 }
    var isScrolledToEnd by remember { mutableStateOf(false) }
    val content = state.content
    val isExpanded = content != null && content.isExpanded
    // Keeps the list pinned to its last item while the bottom bar changes height
    LaunchedEffect(bottomBarHeight) {
        if (isScrolledToEnd) {
            listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
        }
    }
    // Restarts when expansion or bar height changes, so the end check uses current values.
    LaunchedEffect(listState, isExpanded, halfBottomBarHeight) {
        snapshotFlow {
            Triple(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                listState.layoutInfo.visibleItemsInfo
            )
        }
            .distinctUntilChanged()
            .collect { (_, _, visibleItems) ->
                val lastItem = visibleItems.lastOrNull()
                // True only when expanded and the last list item is visible with its bottom within
                // the viewport end plus half the bar. With a viewport end of 2000, slack of 60,
                // offset 1900 and size 150, the bottom is 2050, which is within 2060, so the value
                // is true.
                isScrolledToEnd = isExpanded && lastItem != null &&
                    lastItem.index == listState.layoutInfo.totalItemsCount - 1 &&
                    lastItem.offset + lastItem.size <= listState.layoutInfo.viewportEndOffset + halfBottomBarHeight
            }
    }
    // Sends the keys of visible items whenever they change; restarting on a new bar size sends the
    // current set again.
    LaunchedEffect(listState, bottomBarSize) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .distinctUntilChanged()
            .collectLatest { visibleItems ->
                onEvent(CartUiAction.VisibleItemsChanged(visibleItems.map { it.key }))
            }
    }
    Box(
        modifier = modifier
            .screenTag("cart_root")
            .fillMaxSize()
            .background(BackgroundColor)
            .systemBarsPadding()
    ) {
        Column(Modifier) {
            CartToolbarComponent({ onEvent(CartUiAction.OnShareClick) })
            // Any cart state other than these three shows only the toolbar.
            when (val cartState = state.cartState) {
                CartState.Empty -> CartEmptyComponent(state, onEvent)
                is CartState.Error -> ErrorPlaceholder({ onEvent(CartUiAction.OnCartUpdateClick) })
                is CartState.Content -> CartContentComponent(
                    state,
                    cartState,
                    deliveryAddressViewModel,
                    pickupBlockViewModel,
                    recipientViewModel,
                    deliveryIntervalViewModel,
                    bonusesViewModel,
                    paymentViewModel,
                    promocodeViewModel,
                    courierCommentViewModel,
                    subscriptionViewModel,
                    listState,
                    bottomBarHeight + 32.dp,
                    router,
                    scrollTarget,
                    onEvent
                )
                else -> {}
            }
        }
        // Declared after the column, so it draws over the toolbar and the body inside the Box.
        LoadingOverlay(state.isLoading, LoadingOverlayStyle.Default)
        // The checkout bar exists only with content; its measured size drives bottomBarSize and
        // through it the list padding. Ordering is enabled unless the order is blocked.
        state.content?.let { orderContent ->
            val totals = orderContent.cart.totals
            CartMakeOrderComponent(
                Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { bottomBarSize = it },
                totals.totalPrice,
                totals.title,
                state.checkout.isPickup,
                totals.subtitle,
                totals.notices,
                !orderContent.isOrderBlocked,
                state.isLoading,
                state.checkout.isDelivery,
                state.addressShortBlockVisible,
                pickupBlockViewModel,
                deliveryAddressViewModel,
                { onEvent(CartUiAction.OnTenderUrlClick(it)) },
                { onEvent(CartUiAction.OnCheckoutClick) }
            )
        }
    }
}
