/*
 * Shows the first order-evaluation page. It reads state from the model given by
 * rememberOrderEvaluateModel, draws the imported content with it, and sends every user event and
 * every system back press to that model. The screen keeps no fields, so parceling writes and reads
 * a single int.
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
import order_evaluate.first_page.OrderEvaluateFirstPageScreen as OrderEvaluateFirstPageScreenContent
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class OrderEvaluateFirstPageScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        val viewModel = rememberOrderEvaluateModel()
        val uiState by viewModel.state.collectAsStateWithLifecycle()

        // System back is caught and sent as Skip, so back never pops this page by itself.
        BackHandler {
            viewModel.dispatch(OrderEvaluateEvent.Skip)
        }

        OrderEvaluateFirstPageScreenContent(
            state = uiState,
            onEvent = viewModel::dispatch
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int; createFromParcel reads exactly one int, which keeps the parcel position
        // in step.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderEvaluateFirstPageScreen> = object :
            Parcelable.Creator<OrderEvaluateFirstPageScreen> {
            override fun createFromParcel(source: Parcel): OrderEvaluateFirstPageScreen {
                // The value is read and thrown away, since the screen is always rebuilt with no
                // state.
                source.readInt()
                return OrderEvaluateFirstPageScreen()
            }

            override fun newArray(size: Int): Array<OrderEvaluateFirstPageScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
