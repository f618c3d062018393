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
import button.PrimaryButton
import colors.SheetHandleColor
import di.currentDependencyScope
import ui.divider.HorizontalDivider
import mapbase.BaseMapScreenModel
import app.address.events.ApartmentAction
import app.address.events.CityInputAction
import mapmodels.DeliveryMapActions
import app.address.events.DeliveryMapState
import mapmodels.DeliveryMapUiEffect
import app.address.events.EntranceAction
import app.address.events.FlatInputAction
import app.address.events.FloorAction
import mapmodels.SaveCheckedAction
import mapui.DeliveryAddressBlock
import mapui.DeliveryAddressFields
import mapui.DeliveryConfirmationHeader
import mapui.DeliveryInformer
import mapui.confirmButtonText
import mapui.deliveryInformer
import navigation.currentRouter
import navigation.currentScreenEntry
import util.params.ParametersHolder
import params.emptyParametersHolder
import params.parametersOf
import qualifier.qualifierOf
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.ScreenModel
import screenmodel.ScreenModelStore
import uikit.VisibleIf
import uikit.screenInsets
import uikit.withTestTag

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

    @Composable
    override fun Content() {
        // The screen model is cached in the store under "<screen key>:<model class>:<tag or default>".
        val viewModel = if (valvabex) {
            val screen = currentScreenEntry()
            val qualifier = qualifierOf("valvabex")
            val scope = currentDependencyScope()
            // Parameters stay null here, so the factory always falls back to
            // emptyParametersHolder(); the valvabex model receives no restriction even when one
            // was given.
            val parameters = rememberUpdatedState<(() -> ParametersHolder)?>(null)
            // Both branches build the same key shape, so with the "valvabex" tag the key ends in
            // ":valvabex" and with no tag it ends in ":default". The two variants of the sheet on
            // the same screen entry therefore never share a cached model.
            val tag = remember(qualifier, scope) { qualifier.value }
            val key = "${screen.key}:${BaseMapScreenModel::class.qualifiedName}:${tag ?: "default"}"
            // getOrPut creates the model only on the first miss for this key; later compositions
            // and re-entries reuse the stored instance, so the parameters are read once at
            // creation.
            remember(key) {
                // lastKey is set on every remember for the key, including cache hits, not only
                // when a model is created.
                ScreenModelStore.lastKey.value = key
                ScreenModelStore.models.getOrPut(key) {
                    scope.get(BaseMapScreenModel::class, qualifier) {
                        parameters.value?.invoke() ?: emptyParametersHolder()
                    } as ScreenModel
                } as BaseMapScreenModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect>
            }
        } else {
            val screen = currentScreenEntry()
            // Keyed on this screen instance, so the factory captures the restriction this sheet
            // was built with.
            val parametersFactory = remember(this) { { parametersOf(restriction) } }
            val scope = currentDependencyScope()
            // rememberUpdatedState lets the creation lambda read the current factory at the moment
            // the model is built.
            val parameters = rememberUpdatedState<(() -> ParametersHolder)?>(parametersFactory)
            // A null tag makes the key end in ":default", which keeps it apart from the valvabex
            // key.
            val tag = remember<String?>(null, scope) { null }
            val key = "${screen.key}:${BaseMapScreenModel::class.qualifiedName}:${tag ?: "default"}"
            remember(key) {
                ScreenModelStore.lastKey.value = key
                ScreenModelStore.models.getOrPut(key) {
                    scope.get(BaseMapScreenModel::class, null) {
                        parameters.value?.invoke() ?: emptyParametersHolder()
                    } as ScreenModel
                } as BaseMapScreenModel<DeliveryMapState, DeliveryMapActions, DeliveryMapUiEffect>
            }
        }
        val state by viewModel.state.collectAsStateWithLifecycle()

        // Derived outside the Column so it is computed on every state change even while the
        // informer is hidden.
        val ozonDetailsState = deliveryInformer(state.informer.details)
        val router = currentRouter()

        // ─────────────────────────────────────────────────────────────────
        // Screen Container
        // ─────────────────────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .screenInsets()
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
        ) {
            // The drag handle is shown only together with the form content.
            VisibleIf(state.isContentVisible) {
                HorizontalDivider(
                    modifier = Modifier
                        .width(48.dp)
                        .align(Alignment.CenterHorizontally),
                    thickness = 2.dp,
                    color = SheetHandleColor,
                )
            }
            DeliveryConfirmationHeader(
                state = state.isDeleteAvailable,
                isValvaBex = valvabex,
                onBackClick = { viewModel.dispatch(DeliveryMapActions.OnDeleteDeliveryClick) },
                onCloseClick = { router.pop() },
            )
            VisibleIf(state.informer.isVisible) {
                DeliveryInformer(
                    ozonDetailsState = ozonDetailsState,
                )
            }
            DeliveryAddressBlock(
                state = state.address,
                errorRes = errorRes,
                onAddressButtonClick = { viewModel.dispatch(DeliveryMapActions.OnAddressButtonClick) },
                onRetryClick = { viewModel.dispatch(DeliveryMapActions.OnRetryClick) },
            )
            // The fields and the confirm button appear and disappear together, following one flag.
            VisibleIf(state.isContentVisible) {
                val city = state.addressForm.city
                val hasStreet = state.addressForm.hasStreet
                val flat = state.addressForm.flat
                val entrance = state.addressForm.entrance
                val floor = state.addressForm.floor
                val apartment = state.addressForm.apartment
                val saveChecked = state.addressForm.saveChecked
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
                PrimaryButton(
                    text = confirmButtonText(state.confirmButton),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .withTestTag("bottom_all_right_address_button"),
                    enabled = state.isConfirmEnabled,
                    onClick = { viewModel.dispatch(DeliveryMapActions.OnConfirmButtonClick) },
                )
            }
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryConfirmationBottomSheet> =
            object : Parcelable.Creator<DeliveryConfirmationBottomSheet> {
                override fun createFromParcel(parcel: Parcel): DeliveryConfirmationBottomSheet {
                    return DeliveryConfirmationBottomSheet(
                        restriction = parcel.readParcelable<DeliveryRestriction>(
                            DeliveryConfirmationBottomSheet::class.java.classLoader,
                        ),
                        errorRes = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        },
                        valvabex = parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<DeliveryConfirmationBottomSheet?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel exactly: restriction, then a presence flag for
     * errorRes, then its value only when the flag is 1, then valvabex as 0 or 1. Reordering
     * either side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(restriction, flags)
        when (errorRes) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(errorRes)
            }
        }
        dest.writeInt(if (valvabex) 1 else 0)
    }
}
