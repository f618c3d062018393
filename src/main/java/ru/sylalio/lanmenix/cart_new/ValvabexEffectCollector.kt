/*
 * Turns each cart event from an upstream flow into a single UI side effect: a notification, a
 * navigation step, an intent sent to a contract, or a write to one of the Compose MutableState
 * holders passed in. emit hands every wrapper to handleState, which unwraps the event and picks
 * exactly one branch by its type. The MutableState fields are shared with whoever built this
 * collector, and writes to them go through ValvabexScreen helpers rather than direct assignment.
 */
package ru.sylalio.lanmenix.cart_new

import android.content.Context
import androidx.compose.runtime.MutableState
import app.checkout.screen.CartEvent
import app.checkout.screen.Dismiss
import app.checkout.screen.HandleError
import app.checkout.screen.ItemsLoaded
import app.checkout.screen.NavigateFavourite
import app.checkout.screen.NavigateMain
import app.checkout.screen.OpenCheckoutFinish
import app.checkout.screen.OpenContact
import app.checkout.screen.OpenMvpCart
import app.checkout.screen.OpenOrder
import app.checkout.screen.OpenWebUrl
import app.checkout.screen.SelectRecipient
import app.checkout.screen.ShowBanners
import app.checkout.screen.ShowDeliveryBlock
import app.checkout.screen.ShowLoginOptions
import app.checkout.screen.ShowOverlay
import app.checkout.screen.ShowSheet
import app.checkout.screen.ShowTip
import app.cart.promo.CartPromoContract
import app.contact.ContactAction
import events.EventWrapper
import app.experiments.ExperimentsClient
import app.format.errorMessageOf
import app.navigation.router.RouterState
import app.navigation.tab.TabRouter
import app.navigation3.SearchRouter
import app.navigation7.PersonalBannersType
import app.offer.screens.ScreensInfo
import app.offer3.OfferNavigator
import app.payment2.CartErrorHandler
import app.profile5.CartBadgeProvider
import app.resources2.StringRes
import app.router.DeepLinks
import app.screens.ScreenRouter
import app.obmedor.arrayToString
import app.ui.dialog.showConfirmDialog
import app.ui.getAppString
import cart.presenter.CartPricingContract
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.FlowCollector
import maincontainer.dialog.BottomSheetState
import navigation.AuthNavigator
import navigation.CellRecord
import navigation.CheckoutFinishNavigator
import navigation.DeliveryScreenAction
import navigation.ToastNavigator
import navigation.WebLauncher
import promo2.PromocodeIntent
import ru.sylalio.lanmenix.cart_mvp.MvpCartScreen
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ui.bottomtabbar.BottomTab
import ui.toggle.RecipientIntent

/**
 * Every dependency arrives through the constructor and none is reassigned; ValvabexEffectsLauncher
 * builds a new instance for each collect call.
 */
internal class ValvabexEffectCollector(
    private val context: Context,
    private val notificationController: InAppNotificationController,
    private val routerState: RouterState,
    private val tabRouter: TabRouter,
    private val offerNavigator: OfferNavigator,
    private val authNavigator: AuthNavigator,
    private val webLauncher: WebLauncher,
    private val toastNavigator: ToastNavigator,
    private val cellRecord: CellRecord,
    private val promoContract: CartPromoContract,
    private val errorHandler: CartErrorHandler,
    private val checkoutFinishNavigator: CheckoutFinishNavigator,
    private val searchRouter: SearchRouter,
    private val badgeProvider: CartBadgeProvider,
    private val pricingContract: CartPricingContract,
    private val overlayVisible: MutableState<Boolean>,
    private val itemList: MutableState<List<ListItem>>,
    private val titleText: MutableState<String>,
    private val sheetData: MutableState<SheetData?>,
    private val deliveryAction: DeliveryScreenAction,
    private val experimentsClient: ExperimentsClient,
    private val flagState: MutableState<Boolean>,
    private val bottomSheetState: MutableState<BottomSheetState>
) : FlowCollector<EventWrapper<CartEvent>?> {

    /**
     * The flow calls this once per value, in order, so the next event is not delivered until the
     * current branch has returned.
     */
    override suspend fun emit(value: EventWrapper<CartEvent>?) {
        handleState(value)
    }

    /**
     * A null wrapper, or one already handled, is ignored without any action. That lets the upstream
     * flow emit null as a "nothing pending" marker without a check at the call site, and an event
     * replayed to a restarted collection is not handled twice.
     */
    private suspend fun handleState(h: EventWrapper<CartEvent>?) {
        h?.getContentIfNotHandled()?.let { it ->
            when (it) {
                is CartEvent.ShowError -> {
                    // The cast requires the event's error to be an Exception; any other Throwable
                    // makes it throw, which leaves emit and stops the collection.
                    val e = it.error as Exception
                    val s = errorMessageOf(e, context)
                    notificationController.show(s)
                }

                is CartEvent.ShowMessage -> {
                    // Message arguments are spread as varargs into getString, so a resource with
                    // placeholders is formatted in one call, e.g. a text with %1$s and args ["3"]
                    // comes out with 3 in that place.
                    val s = context.getString(it.message.textRes, *it.message.args.toTypedArray())
                    // The inner it shadows the event and refers to the subtitle; a missing
                    // subtitle becomes an empty string rather than null.
                    val s1 = it.subtitle?.let {
                        context.getString(it.textRes, *it.args.toTypedArray())
                    } ?: ""
                    // show is given -1 instead of null when iconRes is absent.
                    val id = it.iconRes ?: -1
                    // hasAction only decides whether an action is attached; when it is true the
                    // value is always ValvabexNoOpAction.noOp, otherwise null is passed.
                    val onAction = if (it.hasAction) ValvabexNoOpAction.noOp else null
                    notificationController.show(s, s1, id, action = onAction)
                }

                is CartEvent.ShowAlert -> {
                    val s = it.text ?: ""
                    notificationController.show(it.title, s)
                }

                is OpenMvpCart -> routerState.router.push(MvpCartScreen())
                // This branch compares the event with the NavigateFavourite value itself rather
                // than testing its type; the tab index is the enum constant's ordinal, so
                // reordering BottomTab changes which tab opens.
                NavigateFavourite -> {
                    tabRouter.selectTab(BottomTab.FAVOURITE.ordinal, true)
                }

                NavigateMain -> {
                    tabRouter.selectTab(BottomTab.MAIN.ordinal, true)
                }

                is OpenOrder -> {
                    // An order id that is not a valid Int falls back to -1: "1024" gives 1024,
                    // while "A-17", an empty string or a value beyond Int range such as
                    // "3000000000" gives -1.
                    val id = it.orderId.toIntOrNull() ?: -1
                    val offerInfo = ScreensInfo.OfferInfo(id, source = Source.OTHER)
                    // The offer route is built with Source.OTHER and opened through the tab
                    // router, not through the routerState stack used for OpenMvpCart.
                    tabRouter.openScreen(offerNavigator.route(offerInfo))
                }

                is ShowLoginOptions -> {
                    // The referral is always CART and a new deep link is created for each event;
                    // only the URL comes from the event.
                    authNavigator.showLoginWithOptions(
                        LoginReferral.CART,
                        deepLink = DeepLinks.create(),
                        url = it.url
                    )
                }

                is OpenWebUrl -> {
                    webLauncher.launch(tabRouter, it.url)
                }

                ShowOverlay -> {
                    // No branch in this collector resets it to false.
                    ValvabexScreen.setVisible(overlayVisible, true)
                }

                is ShowTip -> {
                    toastNavigator.show(it.title, it.message)
                }

                Dismiss -> {
                    cellRecord.dismiss()
                }

                is ItemsLoaded -> {
                    ValvabexScreen.setItemList(itemList, it.items)
                }

                is CartEvent.ApplyPromocode -> {
                    promoContract.dispatch(PromocodeIntent.Apply(it.code))
                }

                is CartEvent.SetTitle -> {
                    ValvabexScreen.setText(titleText, it.text)
                }

                is HandleError -> {
                    errorHandler.handle(context, it.error)
                }

                is OpenCheckoutFinish -> {
                    checkoutFinishNavigator.openFinish(it.orderId, it.paymentType)
                }

                is ShowSheet -> {
                    ValvabexScreen.setSheetData(sheetData, it.data)
                }

                is ShowDeliveryBlock -> {
                    ValvabexScreen.accessDeliveryBlock(
                        deliveryAction,
                        experimentsClient,
                        value = it.value
                    )
                }

                is ShowBanners -> {
                    // Banner ids and similar ids are each turned into a string with arrayToString;
                    // the screen name comes from a string resource via getAppString, while the
                    // title comes from the event.
                    ScreenRouter.open(
                        searchRouter,
                        PersonalBannersType(
                            arrayToString(it.ids),
                            arrayToString(it.similarIds),
                            it.strategy
                        ), tabRouter, screenName = getAppString(StringRes.bannersScreenName),
                        title = it.title
                    )
                }

                is SelectRecipient -> {
                    val int = it.id
                    badgeProvider.dispatch(RecipientIntent.Select(int))
                }

                is OpenContact -> {
                    val phone = it.phone
                    pricingContract.dispatch(ContactAction.Show(phone))
                }

                is CartEvent.ShowLoading -> {
                    // Only true is ever written to flagState here; no branch in this collector
                    // clears it.
                    ValvabexScreen.setFlagState(flagState, true)
                }

                is CartEvent.ShowBottomSheet -> {
                    // Read, copy, write: copy keeps every other field of the current sheet state
                    // and changes only isVisible and content, so settings already on the state
                    // survive the new content.
                    val currentState = ValvabexScreen.getBottomSheetState(bottomSheetState)
                    val newState = currentState.copy(isVisible = true, content = it.content)
                    ValvabexScreen.setBottomSheetState(bottomSheetState, newState)
                }

                is CartEvent.ShowConfirmDialog -> {
                    showConfirmDialog(notificationController, context)
                }
            }
        }
    }
}
