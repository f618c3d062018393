/*
 * Shows the first step of an order evaluation sheet in Compose. It gets the shared screen model
 * and collects its state with lifecycle awareness. While the start step is loading it shows a
 * shimmer placeholder, and after that the real content, given the current state, the injected
 * image loader and an event callback. A back press becomes a Close event sent to the model.
 * Parceling carries no state: one marker int is written, and the creator reads it back and builds
 * a fresh instance, so all state lives in the model.
 */
package ru.sylalio.lanmenix.order_evaluate.pages

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.ImageLoader2
import order_evaluate.first_page.showScreenContent
import order_evaluate.first_page.showShimmerContent
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateState
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.order_evaluate.rememberOrderEvaluateModel

class OrderEvaluateStartPageScreen : ParcelableScreen {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int carries no data, but createFromParcel reads exactly one int, so the write and
        // the read must stay matched.
        dest.writeInt(1)
    }

    @Composable
    override fun Content() {
        // Kept per sheet router, so every page of the sheet shares one screen model and one
        // state.
        val screenModel = rememberOrderEvaluateModel()

        val imageLoader = koinInject<ImageLoader2>()
        val modelState = screenModel.state.collectAsStateWithLifecycle()

        // This reads the collected value at call time, so each call during composition sees the
        // latest state and subscribes to its changes.
        fun readState(): OrderEvaluateState = modelState.value
        fun onEvent(action: OrderEvaluateEvent) {
            screenModel.dispatch(action)
        }

        fun onClose() = onEvent(OrderEvaluateEvent.Close)

        // Back is taken over here and sent to the model as Close, so the model decides what
        // closing means.
        BackHandler { onClose() }

        Spacer(modifier = Modifier.height(16.dp))

        // Keyed on the loading flag only, so the animation runs when that flag flips, not on
        // other state changes.
        AnimatedContent(
            targetState = readState().stepStartState.isLoading,
        ) {
            // This is the loading flag of the target state. True picks the shimmer, and false
            // picks the content.
            val showShimmer: Boolean = it

            if (showShimmer) {
                showShimmerContent()
            } else {
                // The full state is read again here instead of being captured with the flag, so
                // the content follows every state change, not only loading flips.
                val state = readState()
                showScreenContent(state, ::onEvent, imageLoader)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderEvaluateStartPageScreen> =
            object : Parcelable.Creator<OrderEvaluateStartPageScreen> {
                override fun createFromParcel(source: Parcel): OrderEvaluateStartPageScreen {
                    // This consumes the marker int written by writeToParcel, and its value is
                    // ignored.
                    source.readInt()
                    return OrderEvaluateStartPageScreen()
                }

                override fun newArray(size: Int): Array<OrderEvaluateStartPageScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
