package app.cart6

import app.cart.pricing.CartResult
import app.cart.state.CommonData
import app.cart.state.TabsData
import app.cart2.CartInitialRepo
import app.cart8.CartState
import app.cart8.CheckoutStateDetails
import app.delivery.model.DeliveryMethods
import cart.delivery.intervals.CartBasketView
import cart.model.CartSummaryRepo
import cart.presenter.CartPricingContract
import tabs.TabsBarModel

// The names the cart screen's body (CartContent.kt) reads its state under; the cart's state
// (app.cart8.CartState, kept by CartOrderFacade) holds the same data under these fields.

/** The delivery-type selector: the cart's delivery tabs. */
val CartState.deliveryTypeSelector: TabsData get() = deliveryTabs
val TabsData.types: DeliveryMethods get() = info
val DeliveryMethods.items get() = methods

/** The cart's checkout choices (delivery method, pickup point...). */
val CartState.checkout: CartInitialRepo get() = initialData
val CartInitialRepo.method get() = deliveryMethodType

/** The user as the cart knows it. */
val CartState.profile: CommonData get() = common
val CommonData.isAuthorized get() = isAuthorizedWithToken

val CartState.showTabs get() = tabsBarVisible
val CartState.cartState get() = data

val CheckoutStateDetails.Content.isExpanded get() = multiselectVisible
val CheckoutStateDetails.Content.isOrderBlocked get() = !makeOrderButtonEnabled

/** The cart's totals: the rows before and after the separator, the sum and the tender text with its links. */
val CartResult.totals: CartSummaryRepo get() = summary
val CartResult.items get() = cartItems
val CartSummaryRepo.rows get() = beforeSeparator
val CartSummaryRepo.summary get() = afterSeparator
val CartSummaryRepo.totalPrice get() = summaryPrice
val CartSummaryRepo.title get() = notification
val CartSummaryRepo.subtitle get() = tenderInfo
val CartSummaryRepo.notices get() = tenderLinks

/** The tabs bar's visible tabs, each with its key and its tab index. */
val TabsBarModel.anchors get() = getTabItems().filter { it.isVisible }
val TabsBarModel.TabItem.index get() = tabIndex
val TabsBarModel.selectedIndex get() = selected

val CartBasketView.state get() = uiState
val CartPricingContract.state get() = session
