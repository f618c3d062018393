/*
 * Shows a bottom sheet that asks the user to confirm a change of region, identified only by its
 * region id. Content gets a screen model built with that id through Koin and draws either a
 * loading indicator or a title with Save and Cancel buttons. Button clicks go to the model. The
 * model answers through its effects flow, which pops the sheet, opens delivery settings at the
 * address chooser, or shows an error notification. writeToParcel and ScreenCreator must agree on
 * the one int they write and read.
 */
package ru.sylalio.lanmenix.main.bottomsheet.chengeregion

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import bottomsheet.EaptekaBottomSheetContent

import button.ActionButton
import app.ui2.ButtonColors

import cafe.adriel.voyager.koin.koinScreenModel

import inappnotification2.localController as LocalInAppNotificationController

import loading.LoadingIndicator

import navigation.DeliveryScreenAction

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import app.resources2.DrawableIds
import app.resources2.StringRes

import routing.getLocalBottomSheetState

import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

/**
 * regionId is the only state, and it feeds the key, the model parameters and the parcel, so two
 * screens with the same id get the same key.
 */
class ChangeRegionBottomSheetScreen(private val regionId: Int) : ParcelableScreen {
    override fun describeContents(): Int = 0
    override val key: String
        get() = "ChangeRegionBottomSheetScreen:$regionId"

    @Composable
    override fun Content() {
        // parametersOf(regionId) hands the id to the model's Koin definition, and koinScreenModel
        // scopes the model to this screen.
        val screenModel: ChangeRegionBottomSheetScreenModel = koinScreenModel { parametersOf(regionId) }

        val deliveryScreenAction: DeliveryScreenAction = koinInject()

        val inAppNotificationController = LocalInAppNotificationController.current
        // Reading state.value below makes this content recompose whenever the model's state
        // changes, and collection pauses while the lifecycle is below STARTED.
        val state = screenModel.stateFlow.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val bottomSheetNavigator = getLocalBottomSheetState()

        // Back presses are swallowed while the sheet must stay open
        BackHandler(
            enabled = !state.value.isEmpty,
            onBack = {},
        )

        // While loading, only the indicator is drawn, held to at least 240 dp of height, and no
        // buttons are shown.
        if (state.value.isLoading) {
            LoadingIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 240.dp),
            )
        } else {
            // isEmpty both turns off the back-press block above and sets isBottomInsetRequired, so
            // the inset is added only when back presses are not swallowed.
            EaptekaBottomSheetContent(
                text = stringResource(
                    StringRes.changeRegionTitle,
                    state.value.regionName
                ),
                isBottomInsetRequired = state.value.isEmpty,
                footerContent = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 4.dp,
                                top = 16.dp,
                                end = 4.dp,
                                bottom = 5.dp
                            ),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Inside a Column, weight(1f) on both buttons splits the leftover vertical
                        // space equally between them.
                        ActionButton(
                            text = stringResource(StringRes.save),
                            modifier = Modifier.weight(1f),
                            onClick = { screenModel.onSaveClick() }
                        )
                        ActionButton(
                            text = stringResource(StringRes.cancel),
                            modifier = Modifier.weight(1f),
                            buttonColors = ButtonColors.SecondaryColors(),
                            onClick = { screenModel.onCancelClick() }
                        )
                    }
                }
            )
        }

        val lifecycle = LocalLifecycleOwner.current
        // Keyed on the effects flow, so collection starts again only if the model exposes a
        // different flow; repeatOnLifecycle cancels it below STARTED and relaunches it on return.
        LaunchedEffect(screenModel.effects) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenModel.effects.collect { event ->
                    val content = event?.let { it.content }
                    // Events that are null, or whose content is null, are skipped without any
                    // action.
                    if (content != null) {
                        when (content) {
                            RegionEvent.Back -> {
                                bottomSheetNavigator.pop()
                            }

                            RegionEvent.ChooseAddress -> {
                                // The sheet is popped first, so delivery settings open with this
                                // sheet already dismissed.
                                bottomSheetNavigator.pop()
                                deliveryScreenAction.openDeliverySettings(
                                    deliveryModuleRouteFragment = DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS
                                )
                            }

                            is RegionEvent.ShowError -> {
                                // This lambda is not composable, so the title comes from
                                // context.getString rather than stringResource.
                                inAppNotificationController.show(
                                    title = context.getString(StringRes.errorTitle),
                                    body = content.message,
                                    icon = DrawableIds.errorIcon
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only regionId is written, and createFromParcel reads that same single int back, so both must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(regionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeRegionBottomSheetScreen> = ScreenCreator()
    }

    class ScreenCreator : Parcelable.Creator<ChangeRegionBottomSheetScreen> {
        override fun createFromParcel(source: Parcel): ChangeRegionBottomSheetScreen =
            ChangeRegionBottomSheetScreen(regionId = source.readInt())

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<ChangeRegionBottomSheetScreen?> =
            arrayOfNulls(size)
    }
}
