/*
 * Shows the delivery intervals for one address in a bottom sheet and sends each day or interval
 * pick as an action to a screen model that Koin builds for that address. One-shot effects from the
 * model become a Bundle, which is passed to the setFragmentResult callback. Finish, Close and
 * OpenPickup also pop the activity router's bottom sheet, while Publish sends a result and leaves
 * the sheet open. The screen is Parcelable: it writes the address and then the callback, and reads
 * them back in that order.
 */
package ru.sylalio.lanmenix.delivery.intervals.bottomsheet

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.delivery.intervals.deliveryIntervals
import app.delivery3.DeliveryIntervalsResult
import delivery.intervals.DeliveryIntervalsAction
import delivery.intervals.DeliveryIntervalsEffect
import delivery.intervals.DeliveryIntervalsState
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import routing.compose.findActivityRouter
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.delivery.intervals.DeliveryIntervalsScreenModel

/**
 * Keeps the address the sheet was opened for and the callback that receives every result Bundle;
 * CREATOR rebuilds the screen from exactly these two values.
 */
class DeliveryIntervalBottomSheetScreen(
    private val addressArg: String,
    private val setFragmentResult: (Bundle) -> Unit,
) : SingleStateScreen<
    DeliveryIntervalsState,
    DeliveryIntervalsAction,
    DeliveryIntervalsEffect,
    DeliveryIntervalsScreenModel,
>() {
    /**
     * Zero tells the framework that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    @Composable
    override fun rememberScreenModel(): DeliveryIntervalsScreenModel {
        // The address is passed as the first of two Koin parameters, so the model is built for
        // this sheet's address.
        return rememberKoinScreenModel(parameters = { parametersOf(addressArg, "") })
    }

    @Composable
    override fun RenderState(
        state: DeliveryIntervalsState,
        uiEffect: SharedFlow<EventWrapper<DeliveryIntervalsEffect>?>,
        onAction: (DeliveryIntervalsAction) -> Unit,
    ) {
        Box {
            deliveryIntervals(
                state = state,
                onDaySelected = { onAction(DeliveryIntervalsAction.DaySelected(it)) },
                // Asked once when shown: the intervals of the address are loaded.
                onExtraIntervalRequested = { onAction(DeliveryIntervalsAction.ExtraIntervalRequested) },
                onIntervalSelected = { onAction(DeliveryIntervalsAction.IntervalSelected(it)) },
            )
        }

        // One-shot effects are handled only while the screen is at least started.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow, so collection restarts only when a different flow instance is passed
        // in.
        LaunchedEffect(uiEffect) {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again when
            // the lifecycle returns to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { effect ->
                    val effectsContent = effect?.getContentIfNotHandled()
                    // A null wrapper, or a null result from getContentIfNotHandled, produces no
                    // effect handling.
                    if (effectsContent != null) {
                        when (effectsContent) {
                            is DeliveryIntervalsEffect.Finish -> {
                                deliverAndCloseWithResult(effectsContent.result)
                            }
                            is DeliveryIntervalsEffect.Publish -> {
                                deliverResult(effectsContent.result)
                            }
                            // Closing or leaving for pickup hands back the address alone.
                            DeliveryIntervalsEffect.Close, DeliveryIntervalsEffect.OpenPickup ->
                                deliverAndCloseWithResult(DeliveryIntervalsResult.forAddress(addressArg))
                        }
                    }
                }
            }
        }
    }

    /**
     * The address is written first and the callback second, and createFromParcel must read them in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressArg)
        dest.writeSerializable(setFragmentResult as java.io.Serializable)
    }

    /**
     * The result is sent before the sheet is popped, so the receiver already has it when the sheet
     * closes.
     */
    private fun deliverAndCloseWithResult(result: DeliveryIntervalsResult) {
        deliverResult(result)
        findActivityRouter().bottomSheetState.pop()
    }

    /**
     * Packs the result under four fixed string keys, and any reader of the Bundle must use the
     * same keys.
     */
    private fun deliverResult(result: DeliveryIntervalsResult) {
        setFragmentResult(
            bundleOf(
                "delivery_request" to result.deliveryRequest,
                "address" to result.address,
                "interval" to result.interval,
                "interval_error" to result.isIntervalError,
            ),
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryIntervalBottomSheetScreen> {
            override fun createFromParcel(source: Parcel): DeliveryIntervalBottomSheetScreen {
                return DeliveryIntervalBottomSheetScreen(
                    addressArg = source.readString()!!,
                    setFragmentResult = source.readSerializable() as (Bundle) -> Unit,
                )
            }

            override fun newArray(size: Int): Array<DeliveryIntervalBottomSheetScreen?> {
                // Every slot starts as null until it is filled.
                return arrayOfNulls(size)
            }
        }
    }
}
