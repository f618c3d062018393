package ru.sylalio.lanmenix.aidkit.aidkit

import aidkit.state.AidKitListItem
import androidx.compose.runtime.Composable
import app.navigation.tab.TabRouter
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import app.recommendation2.RecommendationSlot
import maincontainer.dialog.AdultConfirmationDialog as ConfirmationDialog
import maincontainer.dialog.AdultConfirmationDialogProps as ConfirmationDialogProps
import maincontainer.dialog.AskUserEnablePushDialog as PushDialog
import maincontainer.dialog.AskUserEnablePushDialogProps as PushDialogProps
import navigation.AuthNavigator
import navigation.compose.Screen
import navigation.resultbuffer.ResultBuffer
import routing.compose.requireActivityRouter
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import vmt.offers.nav.VmtOffersNavigator

// The kit screen's names for what is built under others.

internal fun OfferNavigator.getScreen(screensInfo: ScreensInfo): Screen = map(screensInfo)

internal fun TabRouter.navigate(screen: Screen) = push(screen)

/** The "buy together" sheet for the offer of ean [link], over the activity. */
internal fun VmtOffersNavigator.open(router: TabRouter, link: String) =
    openBottomSheet(requireActivityRouter().bottomSheetState, RecommendationSlot.OFFER_RECOMMENDATION_CATEGORY, link)

/** The sign-in, which goes back to the kit once done. */
internal fun AuthNavigator.openAuth(referral: LoginReferral, closeOnSuccess: Boolean) = showLogin(referral)

/** The adult confirmation over the kit: shown with the row waiting for it. */
internal data class AdultConfirmationDialogProps(val show: Boolean = false, val product: AidKitListItem? = null)

@Composable
internal fun AdultConfirmationDialog(props: AdultConfirmationDialogProps, onResult: (Boolean) -> Unit) =
    ConfirmationDialog(ConfirmationDialogProps(show = props.show, onResult = onResult))

/** The question to turn the app's notifications on, with what to do with the answer. */
internal data class AskUserEnablePushDialogProps(val show: Boolean = false, val onResult: (Boolean) -> Unit = {})

@Composable
internal fun AskUserEnablePushDialog(props: AskUserEnablePushDialogProps) =
    PushDialog(PushDialogProps(show = props.show), props.onResult)

/** The results posted under [className] and [tag] to this screen's buffer. */
internal fun ResultBuffer.observe(className: String, tag: String) = getResultFlow<Any>(className, tag)
