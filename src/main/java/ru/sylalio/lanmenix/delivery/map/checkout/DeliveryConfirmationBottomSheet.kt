/*
 * Shows a bottom sheet for confirming a delivery address, driven by a map screen model taken from
 * the local router. Content collects the model's state and uses its flags to show or hide the
 * divider, informer, address fields and confirm button. Each user input becomes an action
 * dispatched to that model. The screen is also Parcelable: writeToParcel and CREATOR must write
 * and read the restriction, an errorRes presence flag with its value, and valvabex in the same
 * order.
 */
package ru.sylalio.lanmenix.delivery.map.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import button.AppTextButton as PrimaryButton
import app.chat.pharmacist.ColorTokens
import ui.divider.HorizontalDivider
import app.map.MapLocationViewModel as BaseMapScreenModel
import app.address.events.ApartmentAction
import app.address.events.CityInputAction
import app.address.events.DeliveryMapEvent as DeliveryMapActions
import app.address.events.DeliveryMapState
import app.address.events.AddressEvent as DeliveryMapUiEffect
import app.address.events.EntranceAction
import app.address.events.FlatInputAction
import app.address.events.FloorAction
import app.address.events.SaveCheckedAction
import app.ui.compose.showIf as VisibleIf
import app.ui.compose.withTestId as withTestTag
import mapui.DeliveryAddressBlock
import mapui.DeliveryAddressFields
import mapui.DeliveryConfirmationHeader
import mapui.DeliveryInformer
import mapui.confirmButtonText
import mapui.deliveryInformer
import navigation.currentRouter
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinNavigatorScreenModel

/**
 * Delivery confirmation screen presented as a bottom sheet.
 *
 * @param restriction Restriction data passed as a parameter to the screen model in non-valvabex mode.
 * @param errorRes Optional error message resource passed to the address block.
 * @param valvabex Whether the valvabex-qualified screen model should be resolved.
 */
class DeliveryConfirmationBottomSheet(
    private val restriction: DeliveryRestriction?,
    private val errorRes: Int?,
    private val valvabex: Boolean = false,
) : ParcelableScreen {

    /**
     * Every callback below dispatches an action to the one model, except close, which pops the
     * router directly and does not tell the model.
     */
    @Composable
    override fun Content() {
        // The model is the map screen's own: both are drawn in the same router and share it there.
        val mapRouter = getLocalRouter()
        // valvabex is a constructor val, so the same branch is taken on every recomposition of
        // this screen instance.
        val viewModel = if (valvabex) {
            // The valvabex model receives no restriction even when one was given.
            mapRouter.koinNavigatorScreenModel<BaseMapScreenModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect>>(qualifier = named("valvabex"))
        } else {
            // The restriction this sheet was built with is handed to the model.
            mapRouter.koinNavigatorScreenModel<BaseMapScreenModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect>>(parameters = { parametersOf(restriction) })
        }
        // The lifecycle-aware collection stops taking updates while the lifecycle is below
        // STARTED; each new value recomposes everything here that reads state.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // The informer content is built from the error message on every recomposition, even when
        // the informer is hidden at the check further down.
        val ozonDetailsState = deliveryInformer(state.informerViewState.errorMessage)
        // This is the same router the model was resolved from, so the close click pops the top
        // state of the stack that holds the map screen.
        val router = mapRouter

        // ─────────────────────────────────────────────────────────────────
        // Screen Container
        // ─────────────────────────────────────────────────────────────────
        Column(
            modifier = Modifier
                                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
        ) {
            // This flag also gates the fields and confirm button further down. When it is false,
            // only the header, informer and address block are drawn.
            VisibleIf(state.isScreenStateConfirmAddressUnFolded) {
                HorizontalDivider(
                    modifier = Modifier
                        .width(48.dp)
                        .align(Alignment.CenterHorizontally),
                    thickness = 2.dp,
                    color = ColorTokens.colorGrayLight,
                )
            }
            // The back click deletes through the model instead of navigating, while close only
            // pops the router.
            DeliveryConfirmationHeader(
                state = state.isDeleteVisible,
                isValvaBex = valvabex,
                onBackClick = { viewModel.dispatch(DeliveryMapActions.OnDeleteDeliveryClick) },
                onCloseClick = { router.popTopState() },
            )
            VisibleIf(state.informerViewState.isVisible) {
                DeliveryInformer(
                    ozonDetailsState = ozonDetailsState,
                )
            }
            // errorRes comes from the constructor, not from state, so it stays fixed for this
            // screen instance whatever the model emits. Retry dispatches a clear-address action
            // rather than a search.
            DeliveryAddressBlock(
                state = state.addressWithStreetAndHouse,
                errorRes = errorRes,
                onAddressButtonClick = { viewModel.dispatch(DeliveryMapActions.OnSearchAddressClick) },
                onRetryClick = { viewModel.dispatch(DeliveryMapActions.OnClearAddressClick) },
            )
            VisibleIf(state.isScreenStateConfirmAddressUnFolded) {
                val city = state.addressFields.city
                // hasStreet only checks for an empty string: "" gives false and any non-empty
                // text, even a single space, gives true.
                val hasStreet = state.addressFields.street.isNotEmpty()
                val flat = state.addressFields.flat
                val entrance = state.addressFields.entrance
                val floor = state.addressFields.floor
                val apartment = state.addressFields.apartment
                val saveChecked = state.addressFields.saveChecked
                // The field values are read from state, and each change callback wraps the new
                // value in its own action type before dispatching it.
                DeliveryAddressFields(
                    city = city,
                    hasStreet = hasStreet,
                    flat = flat,
                    entrance = entrance,
                    floor = floor,
                    apartment = apartment,
                    saveChecked = saveChecked,
                    onCityChanged = { viewModel.dispatch(CityInputAction(it)) },
                    onFlatChanged = { viewModel.dispatch(FlatInputAction(it)) },
                    onEntranceChanged = { viewModel.dispatch(EntranceAction(it)) },
                    onFloorChanged = { viewModel.dispatch(FloorAction(it)) },
                    onApartmentChanged = { viewModel.dispatch(ApartmentAction(it)) },
                    onSaveCheckedChanged = { viewModel.dispatch(SaveCheckedAction(it)) },
                )
                // The label and the enabled flag come from two separate state fields. The test tag
                // lets UI tests find this button.
                PrimaryButton(
                    text = confirmButtonText(state.confirmAddressButtonState),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .withTestTag("bottom_all_right_address_button"),
                    enabled = state.confirmAddressButtonEnabled,
                    onClick = { viewModel.dispatch(DeliveryMapActions.OnConfirmButtonClick) },
                )
            }
        }
    }

    /**
     * Android uses CREATOR to rebuild the screen from a Parcel, for example after the screen has
     * been saved and restored.
     */
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryConfirmationBottomSheet> =
            object : Parcelable.Creator<DeliveryConfirmationBottomSheet> {
                // The reads follow the write order: errorRes 42 was written as 1 then 42, so the
                // flag reads 1 and the next int gives 42.
                override fun createFromParcel(parcel: Parcel): DeliveryConfirmationBottomSheet {
                    return DeliveryConfirmationBottomSheet(
                        restriction = parcel.readParcelable<DeliveryRestriction>(
                            DeliveryConfirmationBottomSheet::class.java.classLoader,
                        ),
                        errorRes = when (parcel.readInt()) {
                            // A 0 flag means writeToParcel wrote no value, so no second int is
                            // read and the next read is valvabex.
                            0 -> null
                            else -> parcel.readInt()
                        },
                        valvabex = parcel.readInt() != 0,
                    )
                }

                // newArray only allocates an array of nulls for the framework to fill.
                override fun newArray(size: Int): Array<DeliveryConfirmationBottomSheet?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel exactly: restriction, then a presence flag for
     * errorRes, then its value only when the flag is 1, then valvabex as 0 or 1. Reordering
     * either side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // restriction may be null; writeParcelable then writes a null marker, and readParcelable
        // returns null when it reads it back.
        dest.writeParcelable(restriction, flags)
        when (errorRes) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(errorRes)
            }
        }
        // Any nonzero int reads back as true, and this write only ever produces 1 or 0.
        dest.writeInt(if (valvabex) 1 else 0)
    }
}
