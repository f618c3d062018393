package ru.sylalio.lanmenix.cart_new

import address.AddressUiModel
import address.OpenAddressesBsdParams
import android.content.Context
import app.cart.promo.CartPromoContract
import app.format.errorMessageOf
import app.navigation.tab.TabRouter
import app.navigation3.SearchRouter
import app.offer3.OfferNavigator
import app.payment2.CartErrorHandler
import cart.mvi.CartUiEffect
import cart.presenter.CartPricingContract
import inappnotification2.InAppNotificationController
import maincontainer.dialog.AskUserEnablePushDialogProps
import navigation.AuthNavigator
import navigation.CheckoutFinishNavigator
import navigation.CheckoutNavigator
import navigation.RetryAction
import navigation.WebLauncher
import navigation.compose.Screen
import promo2.PromocodeIntent
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import zenvaza.Router

/**
 * The cart screen's one-off effects (ValvabexScreen collects them from CartOrderFacade): messages
 * and errors as in-app notifications, the promo code handed to the promo block, the sign-in, the
 * checkout and the dialogs the screen holds. The screen hands in its navigators and the setters of its sheets.
 */
internal fun handleCartEffect(
    effect: CartUiEffect,
    context: Context,
    notificationController: InAppNotificationController,
    router: TabRouter,
    sheetRouter: Router<Screen>,
    offerNavigator: OfferNavigator,
    authNavigator: AuthNavigator,
    checkoutFinishNavigator: CheckoutFinishNavigator,
    webLauncher: WebLauncher,
    checkoutNavigator: CheckoutNavigator,
    promocode: CartPromoContract,
    errorHandler: CartErrorHandler,
    retryAction: RetryAction,
    searchRouter: SearchRouter,
    recipient: CartPricingContract,
    showConfirmationSheet: (Boolean) -> Unit,
    showPharmacies: (List<PharmacyUiModel>?) -> Unit,
    focusItem: (String) -> Unit,
    showAddresses: (OpenAddressesBsdParams?) -> Unit,
    openDeliveryMap: (AddressUiModel?, Boolean) -> Unit,
    showUserWithoutPhoneDialog: (Boolean) -> Unit,
    updatePushDialogProps: ((AskUserEnablePushDialogProps) -> AskUserEnablePushDialogProps) -> Unit,
) {
    when (effect) {
        is CartUiEffect.ShowError -> {
            val error = effect.throwable as? Exception ?: Exception(effect.throwable)
            notificationController.show(error.errorMessageOf(context))
        }
        is CartUiEffect.ShowMessage -> notificationController.show(
            context.getString(effect.title.textRes, *effect.title.args.toTypedArray()),
            effect.subtitle?.let { context.getString(it.textRes, *it.args.toTypedArray()) } ?: "",
        )
        is CartUiEffect.OnPromocodeApply -> promocode.onEvent(PromocodeIntent.Apply(effect.promocode))
        CartUiEffect.ShowNotificationAvailablePopup -> updatePushDialogProps { it.copy(show = true) }
        is CartUiEffect.PushNeed -> updatePushDialogProps { it.copy(show = true, ean = effect.ean) }
        // The login comes back to the cart's order form once the user is in (its pending checkout link).
        CartUiEffect.ShowAuthorization -> authNavigator.showLoginWithOptions(
            LoginReferral.CART,
            fallbackDeepLink = app.router.DeepLinkParser.build(deeplink.AppSource.LANMENIX, app.screen3.DeepLinkAction.CHECKOUT),
        )
        CartUiEffect.ShowUserPhone -> showUserWithoutPhoneDialog(true)
        is CartUiEffect.OpenTab -> router.selectTab(effect.tab.ordinal)
        CartUiEffect.OpenCheckout -> router.openScreen(checkoutNavigator.getContainerScreen(false, DeliveryTypeTab.default, null))
        // The vertical specials list has no screen (the personal offers list is written nowhere),
        // so nothing opens.
        is cart.mvi.OpenVerticalListSpecials -> Unit
    }
}
