/*
 * Shows a bottom sheet for editing one address, using a Koin view model that receives the address
 * string given to the screen. The view model's flows are collected with lifecycle awareness and
 * passed down as untyped State objects, which small read helpers cast before each text field,
 * switch and button renders them; edits flow back through setter helpers that assign the view
 * model's mutable flows. Two lifecycle-bound collectors handle output: one forwards an address
 * result from the result buffer and closes the sheet, the other turns view model events into
 * navigation, result emissions or an in-app notification. The screen is Parcelable and carries
 * only the address string.
 */
package ru.sylalio.lanmenix.addresses.editaddress

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import button.AppTextButton as LanmenixButton
import navigation.DeliveryScreenAction
import events.EventWrapper
import navigation.currentResultBuffer
import navigation.compose.Screen
import routing.compose.localRouterState
import inappnotification2.InAppNotificationController
import inappnotification2.localController as LocalInAppNotificationController
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import resources.R
import navigation.resultbuffer.ResultBuffer
import zenvaza.Router
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ui.shimmer.ShimmerBox as ShimmerPlaceholder
import ui.shimmer.ShimmerProvider
import ui.switcher.LanmenixSwitcher
import app.ui.input.LanmenixTextField
import app.chat.pharmacist.Typography
import app.chat.pharmacist.ColorTokens
import userinfo.UserInfoLink
import app.ui.compose.showIf as VisibleContent

/**
 * Lets the screen refer to the view model under a screen-specific name; both names denote the same
 * class.
 */
typealias EditAddressBottomSheetScreenModel = EditAddressSheetViewModel

/**
 * Screen entry for the edit sheet; the address is its only state, handed to the view model on
 * creation and written to the parcel so the screen can be restored.
 */
class EditAddressBottomSheetScreen(private val address: String) : ParcelableScreen {

    /**
     * A fixed key, so every instance reports the same key; the view model key below adds the
     * instance identity to tell instances apart.
     */
    override val key: String
        get() = "EditAddressBottomSheet"

    @Composable
    override fun Content() {
        val router = localRouterState
        val resultBuffer = currentResultBuffer()
        val deliveryAction = koinInject<DeliveryScreenAction>()
        val inAppNotification = LocalInAppNotificationController.current
        val context = LocalContext.current
        // Keys the view model by the screen key plus this object's identity hash, so two instances
        // of the screen get separate view models; the parameter block passes this screen's address
        // to the view model's constructor.
        val viewModel = koinViewModel<EditAddressBottomSheetScreenModel>(key = "$key:${System.identityHashCode(this)}") {
            createScreenKey(this@EditAddressBottomSheetScreen)
        }
        // Each flow is read into a State here; the local names do not match the flows they read
        // (for example cityText reads street and addressText reads floor), so follow the flow
        // names when changing a field.
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val cityText = viewModel.street.collectAsStateWithLifecycle()
        val saveEnabled = viewModel.loading.collectAsStateWithLifecycle()
        val streetText = viewModel.house.collectAsStateWithLifecycle()
        val houseText = viewModel.entrance.collectAsStateWithLifecycle()
        val entranceText = viewModel.apartment.collectAsStateWithLifecycle()
        val addressText = viewModel.floor.collectAsStateWithLifecycle()
        // The isLocked flow backs the switch and also hides the four-field block when true.
        val loading = viewModel.isLocked.collectAsStateWithLifecycle()

        EaptekaBottomSheetContent(
            title = readSuggestState(state).address,
            modifier = Modifier.background(ColorTokens.colorWhite),
        ) {
            renderBottomSheet(
                viewModel = viewModel,
                state = state,
                loading = loading,
                cityText = cityText,
                saveEnabled = saveEnabled,
                streetText = streetText,
                houseText = houseText,
                entranceText = entranceText,
                addressText = addressText,
            )
        }

        // Listens on the result slot keyed by the String class name and "address"; an arriving
        // value is forwarded under KEY_EDITED_ADDRESS before the sheet closes.
        val addressFlow = resultBuffer.getResultFlow<String>(String::class.java.name, "address")
        val addressLifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(addressFlow) {
            // Collection runs only while the lifecycle is at least STARTED and restarts when it
            // returns there, so results are not consumed while the screen is stopped.
            addressLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                addressFlow.collect { wrapper ->
                    wrapper?.getContentIfNotHandled()?.let { content ->
                        val editedAddress = content as String
                        // A blank address is passed on as an empty string (the list then keeps its rows)
                        resultBuffer.getResultFlow<String>(String::class.java.name, "KEY_EDITED_ADDRESS")
                            .tryEmit(EventWrapper(if (editedAddress.isBlank()) "" else editedAddress))
                        // Pops only after forwarding, so the sheet closes once per delivered
                        // result; wrappers whose content was already taken skip both steps.
                        router.pop()
                    }
                }
            }
        }

        val events = viewModel.events
        val eventsLifecycleOwner = LocalLifecycleOwner.current
        // View model events are consumed at most once through the wrapper and cast to
        // EditAddressEvent; a value of another type would throw here.
        LaunchedEffect(events) {
            eventsLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { wrapper ->
                    wrapper?.getContentIfNotHandled()?.let { event ->
                        handleEffect(router, resultBuffer, deliveryAction, inAppNotification, context, event as EditAddressEvent)
                    }
                }
            }
        }
    }

    /**
     * Unchecked cast of the UI state; any other value type throws ClassCastException.
     */
    private fun readSuggestState(a: State<*>): UserInfoLink {
        return a.value as UserInfoLink
    }

    @Composable
    private fun renderBottomSheet(
        viewModel: EditAddressBottomSheetScreenModel,
        state: State<*>,
        loading: State<*>,
        cityText: State<*>,
        saveEnabled: State<*>,
        streetText: State<*>,
        houseText: State<*>,
        entranceText: State<*>,
        addressText: State<*>,
    ) {
        // Wraps the form in the shimmer provider so the placeholder boxes in the loading branch
        // can animate.
        ShimmerProvider {
            renderForm(viewModel, state, loading, cityText, saveEnabled, streetText, houseText, entranceText, addressText)
        }
    }

    @Composable
    private fun renderForm(
        viewModel: EditAddressBottomSheetScreenModel,
        state: State<*>,
        loading: State<*>,
        cityText: State<*>,
        saveEnabled: State<*>,
        streetText: State<*>,
        houseText: State<*>,
        entranceText: State<*>,
        addressText: State<*>,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // While the UI state reports loading, placeholder boxes replace the whole form;
            // otherwise fields, switch and buttons are shown.
            if (!readSuggestState(state).isLoading) {
                // The two rows of short fields appear only while the switch flag is off; turning
                // the switch on hides them but keeps the multi-line field below.
                VisibleContent(visible = !readLoadingFlag(loading)) {
                    renderFields(viewModel, cityText, saveEnabled, streetText, houseText, entranceText)
                }
                // This field reads and writes the view model's floor flow and wraps to at most
                // three lines.
                LanmenixTextField(
                    value = readAddressText(addressText),
                    onValueChange = { setAddressValue(viewModel, it) },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    label = stringResource(R.string.addressLabel),
                    maxLines = 3,
                )
                Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                    Text(
                        text = stringResource(R.string.edit_address_switch_label),
                        style = Typography.bodyMedium,
                    )
                    // The weighted spacer takes all free width, pushing the switch to the row's
                    // end.
                    Spacer(modifier = Modifier.weight(1f))
                    LanmenixSwitcher(
                        checked = readLoadingFlag(loading),
                        onCheckedChange = { setLoadingFlag(viewModel, it) },
                    )
                }
                // Confirm only asks the view model to save; the outcome arrives later as an event
                // handled in handleEffect.
                LanmenixButton(
                    text = stringResource(R.string.edit_address_confirm),
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonSize.M,
                    colors = ButtonColors.Primary(),
                    onClick = { onConfirmClick(viewModel) },
                )
                // Cancel calls resetSearch and does not pop the sheet itself; any closing comes
                // through the event stream.
                LanmenixButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.fillMaxWidth(),
                    size = ButtonSize.L,
                    colors = ButtonColors.SecondaryColors(),
                    onClick = { onCancelClick(viewModel) },
                )
            } else {
                // Placeholders shown while the address is loading
                ShimmerPlaceholder(modifier = Modifier.fillMaxWidth().height(48.dp))
                ShimmerPlaceholder(modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(48.dp))
                ShimmerPlaceholder(modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(16.dp))
                ShimmerPlaceholder(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(48.dp),
                    shape = CircleShape,
                )
                ShimmerPlaceholder(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp).height(48.dp),
                    shape = CircleShape,
                )
            }
        }
    }

    @Composable
    private fun renderFields(
        viewModel: EditAddressBottomSheetScreenModel,
        cityText: State<*>,
        saveEnabled: State<*>,
        streetText: State<*>,
        houseText: State<*>,
        entranceText: State<*>,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The first field's error outline follows the view model's loading flow, so it shows
            // red while that flow is true.
            LanmenixTextField(
                value = readCityText(cityText),
                onValueChange = { setCityValue(viewModel, it) },
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.delivery_confirm_city),
                isError = readSaveEnabled(saveEnabled),
            )
            LanmenixTextField(
                value = readStreetText(streetText),
                onValueChange = { setStreetValue(viewModel, it) },
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.street_label),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            LanmenixTextField(
                value = readHouseText(houseText),
                onValueChange = { setHouseValue(viewModel, it) },
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.house_label),
            )
            LanmenixTextField(
                value = readEntranceText(entranceText),
                onValueChange = { setEntranceValue(viewModel, it) },
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.delivery_confirm_entrance),
            )
        }
    }

    /**
     * The read helpers all cast without a check; a flow holding another type throws
     * ClassCastException during composition.
     */
    private fun readCityText(a: State<*>): String {
        return a.value as String
    }

    private fun readStreetText(a: State<*>): String {
        return a.value as String
    }

    private fun readHouseText(a: State<*>): String {
        return a.value as String
    }

    private fun readEntranceText(a: State<*>): String {
        return a.value as String
    }

    private fun readAddressText(a: State<*>): String {
        return a.value as String
    }

    private fun readSaveEnabled(a: State<*>): Boolean {
        return a.value as Boolean
    }

    private fun readLoadingFlag(a: State<*>): Boolean {
        return a.value as Boolean
    }

    /**
     * Confirm handler, kept outside the lambda so the button only passes the view model.
     */
    private fun onConfirmClick(viewModel: EditAddressBottomSheetScreenModel) {
        viewModel.onSaveClicked()
    }

    private fun onCancelClick(viewModel: EditAddressBottomSheetScreenModel) {
        viewModel.resetSearch()
    }

    /**
     * Each setter assigns the view model flow directly, which recomposes the bound field; the flow
     * names differ from the helper names, as in setCityValue writing street.
     */
    private fun setAddressValue(viewModel: EditAddressBottomSheetScreenModel, it: String) {
        viewModel.floor.value = it
    }

    private fun setCityValue(viewModel: EditAddressBottomSheetScreenModel, it: String) {
        viewModel.street.value = it
    }

    private fun setStreetValue(viewModel: EditAddressBottomSheetScreenModel, it: String) {
        viewModel.house.value = it
    }

    private fun setHouseValue(viewModel: EditAddressBottomSheetScreenModel, it: String) {
        viewModel.entrance.value = it
    }

    private fun setEntranceValue(viewModel: EditAddressBottomSheetScreenModel, it: String) {
        viewModel.apartment.value = it
    }

    /**
     * Writing isLocked both moves the switch and toggles the visibility of the short fields.
     */
    private fun setLoadingFlag(viewModel: EditAddressBottomSheetScreenModel, z: Boolean) {
        viewModel.isLocked.value = z
    }

    /**
     * Builds Koin parameters holding only the address, so the view model's first constructor
     * parameter receives it.
     */
    private fun createScreenKey(screen: EditAddressBottomSheetScreen): ParametersHolder {
        return parametersOf(screen.address)
    }

    /**
     * Maps each view model event to its side effect; none of the branches return a value to the
     * caller.
     */
    private fun handleEffect(router: Router<Screen>, resultBuffer: ResultBuffer, deliveryAction: DeliveryScreenAction, controller: InAppNotificationController, context: Context, event: EditAddressEvent) {
        when (event) {
            is EditAddressEvent.Close -> {
                // A blank address closes without emitting, so listeners on KEY_EDITED_ADDRESS see
                // nothing; a non-blank one is emitted first and then the sheet pops.
                if (event.address.isBlank()) {
                    router.pop()
                } else {
                    resultBuffer.getResultFlow<String>(String::class.java.name, "KEY_EDITED_ADDRESS").tryEmit(EventWrapper(event.address))
                    router.pop()
                }
            }
            is EditAddressEvent.ChangeOnMap -> {
                // The boxed class name (java.lang.Boolean rather than boolean) must match the key
                // the listener uses; true tells it to close the sheet.
                resultBuffer.getResultFlow<Boolean>(Boolean::class.javaObjectType.name, "KEY_CLOSE_BOTTOM_SHEET").tryEmit(EventWrapper(true))
                // Clears the whole back stack before opening the map, so the map screen is shown
                // with this address and the choose-user-address route fragment.
                router.clear()
                deliveryAction.showDeliveryMap(event.address, routeFragment = DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS)
            }
            // Dismissal shows a notification with a title, message and image from resources and
            // leaves navigation as it is.
            EditAddressEvent.EditAddressDismiss -> {
                val title = context.getString(R.string.address_popup_title)
                val message = context.getString(R.string.address_popup_message)
                controller.show(title, message, R.drawable.address_popup_image)
            }
        }
    }

    companion object {
        /**
         * Android looks up CREATOR as a static field, which the JvmField annotation exposes on the
         * class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EditAddressBottomSheetScreen> = CreatorImpl()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the address is written; createFromParcel must read exactly this one string back in
        // the same order.
        dest.writeString(address)
    }

    class CreatorImpl : Parcelable.Creator<EditAddressBottomSheetScreen> {
        override fun createFromParcel(source: Parcel): EditAddressBottomSheetScreen {
            // A null string in the parcel throws NullPointerException here instead of building a
            // screen without an address.
            return EditAddressBottomSheetScreen(source.readString()!!)
        }

        /**
         * Required by Parcelable.Creator for arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<EditAddressBottomSheetScreen?> = arrayOfNulls(size)
    }
}
