/*
 * Shows the delivery intervals for one address, or a notice explaining why intervals are
 * unavailable, and passes the outcome back to the caller through the activity router's result
 * flow. User input reaches the Koin-built screen model as actions. The model's one-shot effects
 * come back through uiEffect, which is collected only while the lifecycle is at least STARTED.
 * Every effect ends in publishResult, which packs a DeliveryIntervalsResult into a Bundle and
 * emits it. Three of the four effects go through finish, which also pops the top router state,
 * while Publish leaves the screen open.
 */
package ru.sylalio.lanmenix.delivery.intervals

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.delivery.intervals.deliveryIntervals
import events.EventWrapper
import app.illustrations.Illustrations
import app.resources2.StringRes
import app.chat.pharmacist.appTypography
import app.ui2.SecondaryButton as AppButton
import app.ui2.ButtonColors
import app.ui.compose.showIf
import toolbar.AppToolbar
import delivery.intervals.DeliveryIntervalsAction
import delivery.intervals.DeliveryIntervalsEffect
import delivery.intervals.DeliveryIntervalsState
import delivery.intervals.IntervalsDisableState
import app.delivery3.DeliveryIntervalsResult
import app.delivery3.DisableReason
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import org.koin.core.parameter.parametersOf
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel

/**
 * The two constructor strings are the screen's parcelled arguments. addressArg is also used
 * directly whenever an address-only result is built.
 */
@Parcelize
class DeliveryIntervalScreen(
    private val addressArg: String,
    private val selectedIntervalArg: String
) : SingleStateScreen<DeliveryIntervalsState, DeliveryIntervalsAction, DeliveryIntervalsEffect, DeliveryIntervalsScreenModel>() {

    companion object {
        /**
         * Key for the boolean flag that asks the receiver to open pickup after this screen closes.
         * It is only ever written as true, so its absence means false.
         */
        private const val OPEN_PICKUP_AFTER_INTERVAL_KEY = "open_pickup_after_interval"
    }

    @Composable
    override fun rememberScreenModel(): DeliveryIntervalsScreenModel {
        // The arguments are passed positionally, address first and selected interval second, so
        // swapping them changes what the screen model receives.
        return rememberKoinScreenModel(parameters = { parametersOf(addressArg, selectedIntervalArg) })
    }

    @Composable
    override fun RenderState(
        state: DeliveryIntervalsState,
        uiEffect: SharedFlow<EventWrapper<DeliveryIntervalsEffect>?>,
        onAction: (DeliveryIntervalsAction) -> Unit
    ) {

        // System back is turned into an action instead of popping directly, so the screen model
        // decides which effect, and therefore which result, follows.
        BackHandler { onAction(DeliveryIntervalsAction.Back) }

        Column(
            modifier = Modifier.fillMaxSize().navigationBarsPadding()
        ) {
            // The title follows the same isVisible flag that chooses between the list and the
            // disabled notice below.
            AppToolbar(
                title = if (state.intervalsDisabled.isVisible) stringResource(StringRes.intervalsUnavailableTitle) else stringResource(StringRes.deliveryIntervalsTitle)
            )
            Box {
                // The two showIf blocks test opposite values of isVisible, so exactly one of them
                // applies for any state.
                showIf(!state.intervalsDisabled.isVisible) {
                    deliveryIntervals(
                        state = state,
                        onDaySelected = { onAction(DeliveryIntervalsAction.DaySelected(it)) },
                        onExtraIntervalRequested = { onAction(DeliveryIntervalsAction.ExtraIntervalRequested) },
                        onIntervalSelected = { onAction(DeliveryIntervalsAction.IntervalSelected(it)) },
                    )
                }
                showIf(state.intervalsDisabled.isVisible) {
                    // Intervals are unavailable: hand back the address alone without closing the screen
                    LaunchedEffect(Unit) {
                        // Because the effect is keyed on Unit, recomposition of this branch does
                        // not relaunch it, so the address-only result is emitted once on entry
                        // rather than on every redraw.
                        publishResult(DeliveryIntervalsResult.forAddress(addressArg))
                    }
                    DeliveryIntervalDisabled(
                        state.intervalsDisabled,
                        onPrimary = { onAction(DeliveryIntervalsAction.Proceed) },
                        onSecondary = { onAction(DeliveryIntervalsAction.ChangeAddress) }
                    )
                }
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect, so the collector restarts only if a different flow instance is
        // passed. repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and
        // starts it again on return.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    val effect = event?.getContentIfNotHandled() ?: return@collect
                    when (effect) {
                        is DeliveryIntervalsEffect.Finish -> finish(effect.result)
                        // Close and OpenPickup both return only the address. OpenPickup
                        // additionally sets the pickup flag in the bundle.
                        DeliveryIntervalsEffect.Close -> finish(DeliveryIntervalsResult.forAddress(addressArg))
                        is DeliveryIntervalsEffect.Publish -> publishResult(effect.result)
                        DeliveryIntervalsEffect.OpenPickup -> finish(
                            DeliveryIntervalsResult.forAddress(addressArg),
                            openPickupAfterInterval = true
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun BoxScope.DeliveryIntervalDisabled(
        intervalsDisabled: IntervalsDisableState,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit
    ) {
        // Any reason not listed here shows an empty message under the illustration.
        val text = when (intervalsDisabled.reason) {
            DisableReason.ADDRESS_OUT_OF_ZONE -> stringResource(StringRes.addressOutOfZone)
            DisableReason.ER_ONLY_IN_MOSCOW -> stringResource(StringRes.erOnlyInMoscow)
            DisableReason.ER_MO_WRONG_REGION -> stringResource(StringRes.erWrongRegion)
            else -> ""
        }

        // Filling only 80% of the height keeps the illustration and text above the buttons, which
        // are pinned to the bottom of the same Box.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.8f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(Illustrations.intervalsDisabledBackground),
                    contentDescription = null
                )
                // Drawn after the background image in the same Box, so it appears on top of it,
                // centred.
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(Illustrations.intervalsDisabledForeground),
                    contentDescription = null
                )
            }
            Text(
                modifier = Modifier.padding(horizontal = 32.dp),
                text = text,
                style = appTypography.body1
            )
        }
        // Alignment.BottomCenter relies on the BoxScope receiver, which the Box in RenderState
        // supplies.
        Column(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .padding(horizontal = 16.dp)
                .align(Alignment.BottomCenter)
        ) {
            AppButton(
                text = stringResource(StringRes.proceedButton),
                onClick = onPrimary,
                colors = ButtonColors.Primary()
            )
            AppButton(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(StringRes.changeAddressButton),
                onClick = onSecondary,
                colors = ButtonColors.Secondary()
            )
        }
    }

    /**
     * The result is emitted before the state is popped, so it is already in the flow when the
     * caller's screen becomes active again.
     */
    private fun finish(result: DeliveryIntervalsResult, openPickupAfterInterval: Boolean = false) {
        publishResult(result, openPickupAfterInterval)
        findActivityRouter().popTopState()
    }

    private fun publishResult(result: DeliveryIntervalsResult, openPickupAfterInterval: Boolean = false) {
        val bundle = Bundle()
        bundle.putIntervalResult(result)
        if (openPickupAfterInterval) {
            bundle.putOpenPickupAfterInterval()
        }
        // The receiver must listen on this exact pair of keys, the Bundle class name and
        // "delivery_request_fragment_result". tryEmit does not suspend, which lets this run
        // outside a coroutine.
        findActivityRouter().callbacks
            .getResultFlow<Bundle>(Bundle::class.java.name, "delivery_request_fragment_result")
            .tryEmit(EventWrapper(bundle))
    }

    private fun Bundle.putOpenPickupAfterInterval() {
        putBoolean(OPEN_PICKUP_AFTER_INTERVAL_KEY, true)
    }

    /**
     * These string keys form the contract with the receiver, and renaming any of them breaks
     * reading on that side. Note that dayPasses is stored under "days_passed".
     */
    private fun Bundle.putIntervalResult(result: DeliveryIntervalsResult): Bundle {
        putBoolean("delivery_request", result.deliveryRequest)
        putString("address", result.address)
        putString("interval", result.interval)
        putBoolean("interval_error", result.isIntervalError)
        putBoolean("is_fastest_interval", result.isFastestInterval)
        putString("interval_price", result.intervalPrice)
        putInt("days_passed", result.dayPasses)
        putString("delivery_time", result.analyticsDeliveryTime)
        return this
    }
}
