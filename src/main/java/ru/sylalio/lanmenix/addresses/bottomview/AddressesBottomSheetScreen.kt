/*
 * Shows saved addresses as a bottom sheet with an add-address button. The list comes from the view
 * model's state, and item taps and the button are forwarded to the model. The model's one-shot
 * `AddressSelection` events are turned into navigation actions: results on the shared result
 * buffer, route pushes and pops, a delivery-map launch or an in-app notification. Results from
 * other screens (edited address, close request) are collected only while the lifecycle is STARTED.
 * On leaving composition the sheet notifies the close handler and emits a Unit result under its
 * own key.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import address.bottomview.AddressItem
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.ButtonColors
import button.AppTextButton as LanmenixButton
import app.checkout.events.CheckoutEvent
import app.chat.pharmacist.ColorTokens
import delivery.navigation.DeliveryNavigator
import events.EventWrapper as Event
import flag.FlagController
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import navigation.currentResultBuffer as rememberNavigateBus
import inappnotification2.localController as LocalInAppNotification
import org.koin.compose.viewmodel.koinViewModel
import routing.compose.localRouterState
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.addresses.editaddress.EditAddressBottomSheetScreen
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import sheetclose.AddressSheetCloseHandler
import uikit.R

/**
 * Shows the address list as a bottom sheet.
 *
 * @param mode              Drives the sheet title (CHANGE_ADDRESS / REGION_CHANGED / CHECKOUT).
 * @param regionId          Current region id — passed to the screen model.
 * @param selectedAddressId ID of the currently selected address — passed to the screen model.
 */
@Parcelize
class AddressesBottomSheetScreen(
    private val mode: CheckoutEvent,
    private val regionId: Int,
    private val selectedAddressId: Int,
) : ParcelableScreen {

    /**
     * Kept out of the parcel, so the key is always this constant; it also prefixes the view-model
     * key built from `System.identityHashCode(this)`.
     */
    @IgnoredOnParcel
    override val key: String = "AddressBottomSheet"

    @Composable
    override fun Content() {
        val flagController = koinInject<FlagController>()
        val deliveryNavigator = koinInject<DeliveryNavigator>()
        val closeHandler = koinInject<AddressSheetCloseHandler>()
        val router = localRouterState
        val inAppNotification = LocalInAppNotification.current
        val context = LocalContext.current
        // Captured during composition because `onDispose` below is not a composable or suspend
        // context and needs a scope to launch `closeHandler.onClosed()`.
        val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope
        // One model per opening of the sheet (each push is a new screen), as the legacy sheet had one per dialog.
        val screenModel = koinViewModel<AddressesBottomSheetViewModel>(
            key = "$key:${System.identityHashCode(this)}",
            parameters = { parametersOf(mode, regionId, selectedAddressId) },
        )
        val resultBus = rememberNavigateBus()
        // Collection pauses while the lifecycle is below STARTED, so `state` only changes while
        // the sheet is visible.
        val state by screenModel.state.collectAsStateWithLifecycle()
        val addressesState = state.listState

        // `when` is used as an expression and must be exhaustive, so every `CheckoutEvent` value
        // needs a title branch here.
        val title = stringResource(
            when (mode) {
                CheckoutEvent.CHANGE_ADDRESS -> R.string.addressesChangeTitle
                CheckoutEvent.REGION_CHANGED -> R.string.addressesRegionChangedTitle
                CheckoutEvent.CHECKOUT -> R.string.addressesCheckoutTitle
            }
        )

        // The sheet's own scrolling is off because the `LazyColumn` scrolls itself. `weight(1f,
        // fill = false)` lets the list shrink to its content but never push the button out of the
        // sheet.
        EaptekaBottomSheetContent(title = title, isScrollable = false) {
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false),
            ) {
                // State that has not loaded yet (null) and an empty list both show the same
                // empty-state text.
                if (addressesState != null && addressesState.addresses.isNotEmpty()) {
                    val addresses = addressesState.addresses
                    // The model receives only the item's position, so it resolves the address from
                    // its own current list by index.
                    itemsIndexed(addresses) { index, address ->
                        AddressItem(
                            address = address,
                            onClick = { screenModel.onEditClick(index) },
                            onEditClick = { screenModel.onDeleteClick(index) },
                        )
                        // No divider after the last address
                        if (index < addressesState.addresses.lastIndex) {
                            // Dividers go only between items: with 3 addresses, indexes 0 and 1
                            // get one and index 2 does not.
                            Divider(
                                color = ColorTokens.colorShadowMedium2,
                                thickness = 1.dp,
                            )
                        }
                    }
                } else {
                    item {
                        Text(text = stringResource(R.string.addresses_empty))
                    }
                }
            }

            LanmenixButton(
                text = stringResource(R.string.addAddress),
                colors = ButtonColors.SecondaryColors(),
                onClick = { screenModel.onSubmit() },
            )
        }

        // `onStart` runs each time the lifecycle reaches STARTED. `onStop` runs when it drops
        // below STARTED or when this effect leaves composition.
        LifecycleStartEffect(screenModel) {
            screenModel.onStart()
            onStopOrDispose { screenModel.onStop() }
        }

        // Maps each model event to one UI action. Results are keyed by a type name plus a string
        // key, and listeners must use the same pair.
        fun handleEvent(event: AddressSelection) {
            when (event) {
                is AddressSelection.AddressNone -> flagController.setFlag(true)
                is AddressSelection.AddressChosen -> {
                    // `Int::class.javaObjectType` gives the boxed integer class name, matching a
                    // nullable or generic Int listener. The sheet closes right after emitting.
                    resultBus.getResultFlow<Int>(
                        Int::class.javaObjectType.name,
                        "KEY_CHANGE_ADDRESS",
                    ).tryEmit(Event(event.address.id))
                    router.pop()
                }
                is AddressSelection.AddressDeselect -> {
                    // Emits -1 on the same key as a chosen address, and the sheet stays open.
                    resultBus.getResultFlow<Int>(
                        Int::class.javaObjectType.name,
                        "KEY_CHANGE_ADDRESS",
                    ).tryEmit(Event(-1))
                }
                is AddressSelection.AddressClearAll -> {
                    // Strings are resolved through the captured `Context` because this runs
                    // outside composition, where `stringResource` cannot be called.
                    inAppNotification.show(
                        context.getString(R.string.addressesPopupTitle),
                        context.getString(R.string.addressesPopupMessage),
                        R.drawable.addresses_popup_image,
                    )
                }
                is AddressSelection.AddressReset -> {
                    // Opens the delivery map to choose a user address, then removes this sheet
                    // from the route stack.
                    deliveryNavigator.showDeliveryMap(
                        routeFragment = DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS,
                    )
                    router.pop()
                }
                is AddressSelection.ShowEditAddress -> {
                    // Pushes the edit sheet on top. Its outcome comes back through
                    // `KEY_EDITED_ADDRESS` below.
                    router.push(EditAddressBottomSheetScreen(event.address))
                }
                is AddressSelection.ShowMapFromParent -> {
                    // Sends the address value as a String under `KEY_OPEN_MAP_WITH_ID` and closes
                    // the sheet.
                    resultBus.getResultFlow<String>(
                        String::class.java.name,
                        "KEY_OPEN_MAP_WITH_ID",
                    ).tryEmit(Event(event.address))
                    router.pop()
                }
            }
        }

        val events = screenModel.events
        val eventsLifecycleOwner = LocalLifecycleOwner.current
        // `repeatOnLifecycle` cancels collection below STARTED and restarts it on return. Events
        // whose `getContentIfNotHandled()` yields null are skipped.
        LaunchedEffect(events) {
            eventsLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event?.getContentIfNotHandled()?.let { handleEvent(it) }
                }
            }
        }

        // Only a non-null, non-empty string triggers `loadAddresses()`. An empty result leaves the
        // list as it is.
        val editedAddressResult = resultBus.getResultFlow<String>(
            String::class.java.name,
            "KEY_EDITED_ADDRESS",
        )
        val editedAddressLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(editedAddressResult) {
            editedAddressLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                editedAddressResult.collect { result ->
                    val editedAddress = result?.getContentIfNotHandled()
                    if (editedAddress != null && (editedAddress as String).isNotEmpty()) {
                        screenModel.loadAddresses()
                    }
                }
            }
        }

        // Any non-null content pops this sheet. Whether the Boolean is true or false does not
        // matter.
        val closeResult = resultBus.getResultFlow<Boolean>(
            Boolean::class.javaObjectType.name,
            "KEY_CLOSE_BOTTOM_SHEET",
        )
        val closeLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(closeResult) {
            closeLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                closeResult.collect { result ->
                    if (result?.getContentIfNotHandled() != null) {
                        router.pop()
                    }
                }
            }
        }

        // Keyed on `Unit`, so the effect is set up once, and `onDispose` runs only when the sheet
        // leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                // Launched in the captured lifecycle scope so the suspend `onClosed()` can still
                // run after this composition is gone.
                lifecycleScope.launch { closeHandler.onClosed() }
                // Signals closure under the key string "AddressBottomSheet", which is the same
                // text as `key`, with a Unit payload.
                resultBus.getResultFlow<Unit>(
                    Unit::class.java.name,
                    "AddressBottomSheet",
                ).tryEmit(Event(Unit))
            }
        }
    }
}
