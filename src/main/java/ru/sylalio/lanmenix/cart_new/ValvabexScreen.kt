/*
 * Renders the cart screen in Compose and wires it to its effect streams. Actions from the view,
 * from the cart tab's commands and from the sheets all go through onAction or a block model's own
 * event method. One-off effects come from the screen's uiEffect and from the pickup, delivery and
 * promocode blocks. Each is consumed once and turned into navigation, notifications or writes to
 * remembered state. That state decides which of three modal bottom sheets and which dialogs are on
 * screen; clearing it again closes them.
 */
package ru.sylalio.lanmenix.cart_new

import app.callbacks.CallbackRegistrar
import address.AddressUiModel
import address.OpenAddressesBsdParams
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
// bonuses.BonusesModel, contact.ContactStateHolder and payments.CartPaymentsBlockModel are written nowhere:
// their blocks are held out below.
import app.cart6.CartScreenContent
import app.cart6.CartOrderFacade
import cart.mvi.CartUiEffect
import cart.mvi.CartEvent
import cart.mvi.ConfirmationAccepted
import app.cart8.CartState
import deeplinkbus.DeepLinkDispatcher as CommandRouter
import confirmation.ConfirmationSheetContent
import delivery.block.CartOrderRouter
import maincontainer.dialog.AdultConfirmationDialog
import maincontainer.dialog.AdultConfirmationDialogProps
import maincontainer.dialog.AskUserEnablePushDialog
import maincontainer.dialog.AskUserEnablePushDialogProps
import maincontainer.dialog.UserWithoutPhoneDialog
import effects.ObserveAsEvents as CollectEffects
import app.payment2.CartErrorHandler
import app.image.ImageLoader2
import cart.delivery.intervals.CartBasketView
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import address.AddressNavigation
import app.callbacks.AddressesBottomSheet
import pickup.bottomsheet.FavoritePharmaciesBottomSheet
import app.cart3.CartViewModel
import address.toDeliveryModel as toSavedAddress
import cart.pickup.block.SelectionResult
import promo2.PromocodeEffect
import routing.compose.localBottomSheetState
import navigation.currentRouter
import navigation.AuthNavigator
import navigation.CheckoutFinishNavigator
import navigation.CheckoutNavigator
import navigation.DeliveryScreenAction as DeliveryModuleNavigator
import navigation.RetryAction
import navigation.WebLauncher
import inappnotification2.localController as LocalInAppNotificationController
import app.offer3.OfferNavigator
import org.koin.compose.koinInject
import cart.pickup.block.CartTotalsReporter
import cart.pickup.block.PharmacySelectionEvent
import app.cart.promo.CartPromoContract
import cart.presenter.CartPricingContract as RecipientStateHolder
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import cafe.adriel.voyager.koin.koinScreenModel
import app.navigation3.SearchRouter
import app.subscription.CartViewModel as SubscriptionStateHolder
import deeplink.DeepLinkTarget as MainTab

/**
 * Parcelize lets the screen be written to a Parcel; with no constructor properties it carries no
 * data, so everything it shows comes from the screen model and the injected block models.
 */
@Parcelize
class ValvabexScreen : SingleStateScreen<CartState, CartEvent, CartUiEffect, CartOrderFacade>() {

    /**
     * Runs on every recomposition, so the remembered state below keeps sheet and dialog visibility
     * across recompositions, while plain locals such as openDeliveryMap are recreated each time.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun RenderState(
        state: CartState,
        uiEffect: SharedFlow<EventWrapper<CartUiEffect>?>,
        onAction: (CartEvent) -> Unit,
    ) {
        // Composition locals and Koin lookups are read once at the top of the composable so that
        // the effect handlers and sheet callbacks below can close over them.
        val context = LocalContext.current
        val imageLoader = koinInject<ImageLoader2>()
        val coroutineScope = rememberCoroutineScope()
        val notificationController = LocalInAppNotificationController.current
        val errorHandler = koinInject<CartErrorHandler>()
        val json = koinInject<Json>()
        val lifecycleOwner = LocalLifecycleOwner.current
        val router = currentRouter()
        val sheetRouter = localBottomSheetState
        val webLauncher = koinInject<WebLauncher>()
        val deliveryNavigator = koinInject<DeliveryModuleNavigator>()
        val checkoutFinishNavigator = koinInject<CheckoutFinishNavigator>()
        val offerNavigator = koinInject<OfferNavigator>()
        val authNavigator = koinInject<AuthNavigator>()
        val checkoutNavigator = koinInject<CheckoutNavigator>()
        // Nothing binds RetryAction: the screen's retry is the cart's reload.
        val retryAction = RetryAction { onAction(CartEvent.OnCartUpdateClick) }
        val searchRouter = koinInject<SearchRouter>()
        val commandRouter = koinInject<CommandRouter>()
        val cartViewModel = koinInject<CartViewModel>()
        // The block models are the cart module's factories (app.mvi.ScopedDelegate, not voyager
        // screen models), kept for the composition.
        val deliveryBlock = koinInject<CartOrderRouter>()
        val intervals = koinInject<CartBasketView>()
        val addressesModel = koinInject<CallbackRegistrar>()
        val pickupBlock = koinInject<CartTotalsReporter>()
        val recipient = koinInject<RecipientStateHolder>()
        val promocode = koinInject<CartPromoContract>()
        // Held out (their models are written nowhere): payments (CartPaymentsBlockModel), bonuses
        // (BonusesModel), contact (ContactStateHolder).
        val subscription = koinInject<SubscriptionStateHolder>()

        // Reading the configuration here keys the height cache below, so a rotation that changes
        // screenHeightDp recomputes the sheet limit.
        val configuration = LocalConfiguration.current
        // Bottom sheets take at most 87% of the screen height
        val sheetMaxHeight = remember(configuration.screenHeightDp) {
            // For example, a screen 800 dp high gives 800 × 0.87 = 696.0, and every sheet's
            // content gets heightIn(max = 696.dp).
            configuration.screenHeightDp * 0.87
        }

        // skipPartiallyExpanded makes each sheet open straight to full height; every sheet keeps
        // its own state object so their show and hide animations do not interfere.
        val confirmationSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The confirmation sheet is on screen exactly while this flag is true; handleCartEffect
        // sets it, and confirm, dismiss and drag-away all reset it.
        var showConfirmationSheet by remember { mutableStateOf(false) }
        val pharmaciesSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Null keeps the pharmacies sheet closed; any non-null list, empty included, opens it with
        // that list as its data.
        var pharmaciesForSheet by remember { mutableStateOf<List<PharmacyUiModel>?>(null) }
        // Set through handleCartEffect and reset by the dialog's own dismiss callback.
        var showUserWithoutPhoneDialog by remember { mutableStateOf(false) }
        UserWithoutPhoneDialog(
            showUserWithoutPhoneDialog,
            {
                showUserWithoutPhoneDialog = false
            }
        )
        // Dismissing swaps in a fresh default props object rather than editing the current one;
        // effects change it through a transform applied to the current value.
        var pushDialogProps by remember { mutableStateOf(AskUserEnablePushDialogProps()) }
        AskUserEnablePushDialog(
            pushDialogProps,
            { pushDialogProps = AskUserEnablePushDialogProps() }
        )
        val adultConfirmationDialogProps by remember { mutableStateOf(AdultConfirmationDialogProps()) }
        AdultConfirmationDialog(adultConfirmationDialogProps)
        val addressesSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Non-null params open the addresses sheet and supply its list and selected id; every way
        // of leaving the sheet sets this back to null.
        var addressesSheetParams by remember { mutableStateOf<OpenAddressesBsdParams?>(null) }
        // Written by the focusItem callback and passed to CartScreenContent as the scroll target.
        var focusedItemId by remember { mutableStateOf("") }

        // Converts the optional address with toSavedAddress and encodes it with the injected Json,
        // then asks the delivery module to open its map with that string and the VALVABEX map
        // route fragment.
        fun openDeliveryMap(address: AddressUiModel? = null, isMultipleLockers: Boolean = false) {
            val savedAddressJson = address?.let { json.encodeToString(it.toSavedAddress()) } ?: ""
            deliveryNavigator.showDeliveryMap(
                savedAddressJson,
                routeFragment = DeliveryModuleRouteFragment.SHOW_DELIVERY_VALVABEX_MAP,
            )
        }

        // Because the collection sits inside this if, it only runs while the state asks for it;
        // when listenTabEvents turns false, the LaunchedEffect leaves composition and its
        // collection is cancelled.
        if (state.listenTabEvents) {
            // Only commands that are CartEvent actions pass through. Commands of any other type
            // for the cart tab are dropped here.
            val tabActions = remember(commandRouter) {
                commandRouter.commandsFor(MainTab.CART_TAB).filterIsInstance<CartEvent>()
            }
            // Keyed on the filtered flow, so the collector restarts only when the command router
            // instance changes.
            LaunchedEffect(tabActions) {
                // repeatOnLifecycle collects only while the lifecycle is at least STARTED. It
                // cancels the collection when the screen stops and starts it again on return, so
                // tab commands are not handled in the background.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    tabActions.collect { onAction(it) }
                }
            }
        }

        // The Unit key makes the saved address restore once per entry into composition, not on
        // every recomposition: the initializer marks the cart as the current page, hands the
        // delivery map's address back and resumes the screen.
        LaunchedEffect(Unit) {
            CartScreenInitializer(cartViewModel, onAction, deliveryBlock, coroutineScope, json)()
        }

        // A null wrapper, or a null from getContentIfNotHandled, ends the handling with nothing
        // done. Otherwise the effect goes to handleCartEffect together with setters that write
        // this screen's remembered state, which is how an effect opens a sheet or dialog.
        CollectEffects(uiEffect) { wrapper ->
            val effect = wrapper?.getContentIfNotHandled() ?: return@CollectEffects
            handleCartEffect(
                effect = effect,
                context = context,
                notificationController = notificationController,
                router = router,
                sheetRouter = sheetRouter,
                offerNavigator = offerNavigator,
                authNavigator = authNavigator,
                checkoutFinishNavigator = checkoutFinishNavigator,
                webLauncher = webLauncher,
                checkoutNavigator = checkoutNavigator,
                promocode = promocode,
                errorHandler = errorHandler,
                retryAction = retryAction,
                searchRouter = searchRouter,
                recipient = recipient,
                showConfirmationSheet = { showConfirmationSheet = it },
                showPharmacies = { pharmaciesForSheet = it },
                focusItem = { focusedItemId = it },
                showAddresses = { addressesSheetParams = it },
                openDeliveryMap = { address, isMultipleLockers -> openDeliveryMap(address, isMultipleLockers) },
                showUserWithoutPhoneDialog = { showUserWithoutPhoneDialog = it },
                updatePushDialogProps = { pushDialogProps = it(pushDialogProps) },
            )
        }
        // The getContentIfNotHandled result is matched here; a null result does nothing.
        CollectEffects(pickupBlock.getResults()) { wrapper ->
            // The pickup block's pharmacies open the pharmacies sheet (an empty list too).
            when (val effect = wrapper.getContentIfNotHandled()) {
                is SelectionResult.Loaded -> pharmaciesForSheet = effect.pharmacies
                SelectionResult.Empty -> pharmaciesForSheet = emptyList()
                null -> Unit
            }
        }
        // OpenAddressesBsd opens the addresses sheet with its params; OpenMap opens the delivery
        // map with no address.
        CollectEffects(deliveryBlock.addresses) { wrapper ->
            when (val effect = wrapper.getContentIfNotHandled()) {
                is AddressNavigation.OpenAddressesBsd -> addressesSheetParams = effect.params
                is AddressNavigation.OpenMap -> openDeliveryMap()
                null -> Unit
            }
        }
        // Error and ban both become an in-app notification with the effect's title and text; Hide
        // and an already consumed event do nothing here.
        CollectEffects(promocode.effects) { wrapper ->
            when (val effect = wrapper.getContentIfNotHandled()) {
                is PromocodeEffect.ShowError -> notificationController.show(effect.title, effect.text)
                is PromocodeEffect.ShowBan -> notificationController.show(effect.title, effect.text)
                PromocodeEffect.Hide, null -> Unit
            }
        }

        // The cart's body (its toolbar, items, blocks and order bar) over the blocks' models made above; a
        // focused target (a tab's key) is where the body scrolls.
        CartScreenContent(
            state,
            router,
            onAction,
            scrollTarget = focusedItemId,
            deliveryAddressViewModel = deliveryBlock,
            pickupBlockViewModel = pickupBlock,
            promocodeViewModel = promocode,
            courierCommentViewModel = deliveryBlock,
            recipientViewModel = recipient,
            deliveryIntervalViewModel = intervals,
            subscriptionViewModel = subscription,
        )

        // The sheet exists in composition only while the flag is true, so setting it false removes
        // the sheet at once instead of animating confirmationSheetState closed.
        if (showConfirmationSheet) {
            ModalBottomSheet(
                onDismissRequest = { showConfirmationSheet = false },
                sheetState = confirmationSheetState,
                containerColor = BottomSheetDefaults.ContainerColor,
                scrimColor = BottomSheetDefaults.ScrimColor,
                dragHandle = { BottomSheetDefaults.DragHandle() },
                contentWindowInsets = { WindowInsets.navigationBars.only(WindowInsetsSides.Bottom) },
            ) {
                // Confirming sends ConfirmationAccepted before clearing the flag, so the action is
                // dispatched from the sheet's callback; dismissing only closes the sheet.
                ConfirmationSheetContent(
                    modifier = Modifier.heightIn(max = sheetMaxHeight.dp),
                    onConfirm = {
                        onAction(ConfirmationAccepted)
                        showConfirmationSheet = false
                    },
                    onDismiss = {
                        showConfirmationSheet = false
                    },
                )
            }
        }

        // The list captured here is the one shown; a later effect that sets a new list recomposes
        // the sheet with the new data.
        pharmaciesForSheet?.let { pharmacies ->
            ModalBottomSheet(
                onDismissRequest = { pharmaciesForSheet = null },
                sheetState = pharmaciesSheetState,
                containerColor = BottomSheetDefaults.ContainerColor,
                scrimColor = BottomSheetDefaults.ScrimColor,
                dragHandle = { BottomSheetDefaults.DragHandle() },
                contentWindowInsets = { WindowInsets.navigationBars.only(WindowInsetsSides.Bottom) },
            ) {
                // Picking a pharmacy sends PharmacySelected to the pickup block and the bottom
                // button sends Clear; either then closes the sheet by nulling the list. Swiping
                // away closes it without sending any event.
                FavoritePharmaciesBottomSheet(
                    modifier = Modifier.heightIn(max = sheetMaxHeight.dp),
                    data = pharmacies,
                    onPharmacySelected = { pharmacy ->
                        pickupBlock.onEvent(
                            PharmacySelectionEvent.PharmacySelected(pharmacy)
                        )
                        pharmaciesForSheet = null
                    },
                    onBottomButtonClick = {
                        pickupBlock.onEvent(PharmacySelectionEvent.Clear)
                        pharmaciesForSheet = null
                    },
                )
            }
        }

        // Both the sheet's contents and the multiple-address check below read the params captured
        // when the sheet was opened.
        addressesSheetParams?.let { params ->
            ModalBottomSheet(
                onDismissRequest = { addressesSheetParams = null },
                sheetState = addressesSheetState,
                containerColor = BottomSheetDefaults.ContainerColor,
                scrimColor = BottomSheetDefaults.ScrimColor,
                dragHandle = { BottomSheetDefaults.DragHandle() },
                contentWindowInsets = { WindowInsets.navigationBars.only(WindowInsetsSides.Bottom) },
            ) {
                // Editing passes the tapped address and whether the list holds more than one
                // entry, for example three addresses give true and one gives false, then closes
                // the sheet; adding opens the map with no address.
                AddressesBottomSheet(
                    modifier = Modifier.heightIn(max = sheetMaxHeight.dp),
                    bsdModel = addressesModel,
                    addresses = params.data,
                    selectedAddressId = params.selectedAddressId,
                    closeBsd = {
                        addressesSheetParams = null
                    },
                    onEditAddress = {
                        openDeliveryMap(it, params.data.size > 1)
                        addressesSheetParams = null
                    },
                    onAddAddress = {
                        openDeliveryMap()
                        addressesSheetParams = null
                    },
                )
            }
        }
    }

    /**
     * The facade is resolved from Koin through Voyager's koinScreenModel, which ties the instance
     * to this screen rather than to a single composition.
     */
    @Composable
    override fun rememberScreenModel(): CartOrderFacade = koinScreenModel()
}
