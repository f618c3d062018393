/*
 * Shows the second order-evaluation page in the same way as the first page. It collects the
 * model's state, draws the imported content with it, and sends user events to the model. System
 * back sends StepTipsNoPressed instead of Skip. Parceling writes one int and reads it back, since
 * the screen holds no data.
 */
package ru.sylalio.lanmenix.order_evaluate.pages

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import evaluation.OrderEvaluateEvent
import ru.sylalio.lanmenix.order_evaluate.rememberOrderEvaluateModel
import order_evaluate.first_page.OrderEvaluateSecondPageScreen as OrderEvaluateSecondPageScreenContent
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class OrderEvaluateSecondPageScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        val viewModel = rememberOrderEvaluateModel()
        // State is collected only while the lifecycle is at least STARTED, so the page stops
        // updating in the background.
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        BackHandler {
            // Back is caught here, so this page never pops itself; the model decides what happens
            // next.
            viewModel.dispatch(OrderEvaluateEvent.StepTipsNoPressed)
        }

        OrderEvaluateSecondPageScreenContent(
            state = uiState,
            onEvent = viewModel::dispatch
        )
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderEvaluateSecondPageScreen> = object :
            Parcelable.Creator<OrderEvaluateSecondPageScreen> {
            override fun createFromParcel(source: Parcel): OrderEvaluateSecondPageScreen {
                // This read must match the one int that writeToParcel writes.
                source.readInt()
                return OrderEvaluateSecondPageScreen()
            }

            override fun newArray(size: Int): Array<OrderEvaluateSecondPageScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
