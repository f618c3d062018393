/*
 * Shows the aid kit offer screen for one screenId by joining a Koin-built screen model to Compose
 * UI and navigation. RenderState gets the state, a flow of one-shot effects and an action
 * callback. It turns each effect into a router push, a tab navigation, a handler call or a flag
 * that shows one of three dialogs. Dialog answers and the renrino dialog's result, read from the
 * result buffer under a fixed key, go back to the model as actions. The screen is Parcelable and
 * carries only screenId, so it can be rebuilt from a parcel.
 */
package ru.sylalio.lanmenix.aidkit.aidkit

import logging.Logger
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import offers.OffersData
import navigation.AuthNavigator
import aidkit.state.AidKitAction
import contract.AidKitEffect
import aidkit.state.AidKitState
import deeplink.SafeArgsLink
import maincontainer.dialog.UserWithoutPhoneDialog
import effects.OnLifecycleEvent
import events.ScreenEvent
import helpers.DeepLinkHandler
import helpers.showToast
import kotlinx.coroutines.flow.SharedFlow
import navigation.currentNavigator
import navigation.currentResultBuffer
import navigation.currentRouter
import navigation.currentRouter as currentTabRouter
import inappnotification2.localController as LocalInAppNotificationController
import app.offer3.OfferNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import vmt.offers.nav.VmtOffersNavigator
import push.openNotificationSettings
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.maincontainer.container.MainContainerScreenModel
import screenmodel.koinNavigatorScreenModel
import screenmodel.koinScreenModel
import app.offer4.ScreensInfo
import app.navigation3.SearchRouter
import events.EventWrapper
import aidkit.AidKitScreenModel
import aidkit.AidKitScreenContent

/**
 * screenId is the only value kept across parceling; the dependencies and dialog state are resolved
 * or remembered inside RenderState.
 */
class AidKitScreen(
    private val screenId: Int,
) : SingleStateScreen<AidKitState, AidKitAction, AidKitEffect, AidKitScreenModel>() {

    @Composable
    override fun rememberScreenModel(): AidKitScreenModel {
        // Koin builds the model with OffersData(screenId) as its parameter, and the renrino result
        // handler below resends that same OffersData(screenId) in SetData.
        return koinScreenModel<AidKitScreenModel>(
            parameters = { parametersOf(OffersData(screenId)) }
        )
    }

    @Composable
    override fun RenderState(
        state: AidKitState,
        uiEffect: SharedFlow<EventWrapper<AidKitEffect>?>,
        onAction: (AidKitAction) -> Unit
    ) {
        val logger = koinInject<Logger>()
        val authNavigator = koinInject<AuthNavigator>()
        val searchRouter = koinInject<SearchRouter>()
        val offerNavigator = koinInject<OfferNavigator>()
        val vmtOffersNavigator = koinInject<VmtOffersNavigator>()
        // The container model is taken from currentNavigator(), not from this screen, and only its
        // cartState and authState are used, passed to the screen model in onCreate.
        val mainContainerScreenModel = currentNavigator().koinNavigatorScreenModel<MainContainerScreenModel>()
        val screenModel = rememberScreenModel()
        val resultBuffer = currentResultBuffer()
        // Both router and tabRouter come from the same navigation.currentRouter function, which is
        // imported twice, once under the alias currentTabRouter.
        val router = currentRouter()
        val tabRouter = currentTabRouter()
        val inAppNotificationController = LocalInAppNotificationController.current
        val context = LocalContext.current

        // Each dialog's visibility lives in remembered state, so it survives recomposition; an
        // effect sets it to show the dialog and the dialog's callback resets it.
        var adultDialogProps by remember { mutableStateOf(AdultConfirmationDialogProps()) }
        var showUserWithoutPhoneDialog by remember { mutableStateOf(false) }
        var pushDialogProps by remember { mutableStateOf(AskUserEnablePushDialogProps()) }

        // onCreate gives the container's cart and auth state to the screen model before sending
        // OnCreate, so the model already has them when it handles that action.
        OnLifecycleEvent(
            onCreate = {
                logger.log(ScreenEvent("AidKitFragment"))
                screenModel.setMainContainerData(
                    mainContainerScreenModel.cartState,
                    mainContainerScreenModel.authState
                )
                onAction(AidKitAction.OnCreate)
            },
            onDestroy = {
                onAction(AidKitAction.OnDispose)
            },
        )

        // Result delivered when the renrino dialog opened from this screen is closed
        val renrinoResult = resultBuffer.observe(Unit::class.java.name, "AidKitScreen:renrino_dialog")
        val resultLifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the observed flow, this effect restarts only if observe returns a different
        // flow; repeatOnLifecycle collects only while the owner is at least STARTED and cancels
        // collection below that.
        LaunchedEffect(renrinoResult) {
            resultLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                renrinoResult.collect { event ->
                    event?.getContentIfNotHandled()?.let {
                        // Any result reloads data for the same screenId; the result's own content
                        // (a Unit payload) is not read.
                        onAction(AidKitAction.SetData(OffersData(screenId)))
                    }
                }
            }
        }

        val effectLifecycleOwner = LocalLifecycleOwner.current
        // Effects are collected the same way as the renrino result, only while STARTED, so an
        // effect is handled only when the screen is at least STARTED.
        LaunchedEffect(uiEffect) {
            effectLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            is AidKitEffect.ShowRenrino -> {
                                // The first argument is the result key; it must equal the key
                                // observed by resultBuffer above, or OnRenrinoResult is never
                                // sent when the renrino dialog closes.
                                router.push(
                                    offerNavigator.getScreen(
                                        ScreensInfo.RenrinoBottomSheetFragment(
                                            "AidKitScreen:renrino_dialog",
                                            effect.offerId,
                                            Source.BOTTOM_SHEET_RENRINO_OFFER
                                        )
                                    )
                                )
                            }

                            is AidKitEffect.OpenVmtOffer -> {
                                // The VMT offer link is passed as is, together with the plain
                                // router, and the VMT navigator decides how to open it.
                                vmtOffersNavigator.open(router, effect.link)
                            }

                            AidKitEffect.OpenAuth -> {
                                // closeOnSuccess = true is passed so that a successful login
                                // closes the auth flow, with LoginReferral.OFFER as the referral.
                                authNavigator.openAuth(LoginReferral.OFFER, closeOnSuccess = true)
                            }

                            AidKitEffect.OpenNotificationSettings -> {
                                openNotificationSettings(inAppNotificationController, context)
                            }

                            is AidKitEffect.ShowAdultDialog -> {
                                // copy keeps every other field of the current props and sets only
                                // show and the product; the dialog callback later replaces the
                                // whole object.
                                adultDialogProps = adultDialogProps.copy(
                                    show = true,
                                    product = effect.product,
                                )
                            }

                            AidKitEffect.ShowUserWithoutPhoneDialog -> {
                                showUserWithoutPhoneDialog = true
                            }

                            is AidKitEffect.ShowToast -> {
                                // The toast goes through the same in-app notification controller
                                // and context as the notification settings call.
                                showToast(context, inAppNotificationController, effect.toastText)
                            }

                            is AidKitEffect.OpenProductDetail -> {
                                // Product detail opens through the tab router, while renrino are
                                // pushed on the plain router.
                                tabRouter.navigate(
                                    offerNavigator.getScreen(
                                        ScreensInfo.OfferScreen(effect.productId, source = Source.AID_KIT)
                                    )
                                )
                            }

                            is AidKitEffect.OpenSearch -> {
                                // The search args are wrapped in MapForSafeArgs, then in a
                                // SafeArgsLink, and handled like a deep link, with both
                                // searchRouter and tabRouter passed to the handler.
                                DeepLinkHandler.handle(
                                    searchRouter,
                                    SafeArgsLink(MapForSafeArgs(effect.args)),
                                    tabRouter
                                )
                            }

                            is AidKitEffect.AskEnablePush -> {
                                // A new props object is built each time, and its callback captures
                                // this effect's ean, so the user's answer is reported for the
                                // product that asked.
                                pushDialogProps = AskUserEnablePushDialogProps(true) { enabled ->
                                    onAction(AidKitAction.OnUserEnablePushResult(effect.ean, enabled))
                                }
                            }
                        }
                    }
                }
            }
        }

        // The answer is sent first, then the props are replaced with fresh defaults, dropping the
        // product set by ShowAdultDialog.
        AdultConfirmationDialog(adultDialogProps) { confirmed ->
            onAction(AidKitAction.OnUserAdultDialogResult(confirmed))
            adultDialogProps = AdultConfirmationDialogProps()
        }

        UserWithoutPhoneDialog(showUserWithoutPhoneDialog) {
            // Resetting the flag to false lets a later ShowUserWithoutPhoneDialog effect change it
            // to true again and show the dialog once more.
            showUserWithoutPhoneDialog = false
        }

        AskUserEnablePushDialog(pushDialogProps)

        // Content is composed after the three dialogs in the same function, and all user input
        // from it is sent through onAction.
        AidKitScreenContent(state, onAction)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only screenId is written, so createFromParcel must read exactly one Int, in the same
        // order.
        dest.writeInt(screenId)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AidKitScreen> = object : Parcelable.Creator<AidKitScreen> {
            override fun createFromParcel(parcel: Parcel): AidKitScreen = AidKitScreen(parcel.readInt())
            // newArray returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            override fun newArray(size: Int): Array<AidKitScreen?> = arrayOfNulls(size)
        }
    }
}
