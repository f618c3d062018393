/*
 * Shows the tips step of the same order evaluation sheet. It gets the shared screen model,
 * collects its state, and passes only the tips part of that state, plus a callback that sends
 * events to the model, to TipsPageContent. A back press sends Confirm, where the start page sends
 * Close. Parceling works as on the start page: one marker int is written, then read and dropped,
 * and a new instance is built.
 */
package ru.sylalio.lanmenix.order_evaluate.pages

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import order_evaluate.first_page.TipsPageContent
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.order_evaluate.rememberOrderEvaluateModel

class OrderEvaluateTipsPageScreen : ParcelableScreen {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Composable
    override fun Content() {
        val screenModel = rememberOrderEvaluateModel()
        val state = screenModel.state.collectAsStateWithLifecycle()

        // The value is read when called, so passing readState().stepTipsState below recomposes the
        // page whenever the state changes.
        fun readState(): OrderEvaluateState = state.value
        fun onEvent(action: OrderEvaluateEvent) {
            screenModel.dispatch(action)
        }

        // Although it is named onClose, this sends Confirm, so going back from the tips page
        // confirms.
        fun onClose() = onEvent(OrderEvaluateEvent.Confirm)

        BackHandler { onClose() }

        TipsPageContent(
            state = readState().stepTipsState,
            onEvent = ::onEvent,
        )
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderEvaluateTipsPageScreen> =
            object : Parcelable.Creator<OrderEvaluateTipsPageScreen> {
                override fun createFromParcel(source: Parcel): OrderEvaluateTipsPageScreen {
                    // This reads back the single int from writeToParcel so the parcel stays
                    // aligned, and the value is dropped.
                    source.readInt()
                    return OrderEvaluateTipsPageScreen()
                }

                override fun newArray(size: Int): Array<OrderEvaluateTipsPageScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
