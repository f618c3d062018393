/*
 * Shows a bottom-sheet screen that draws SendReviewScreen for the given ean. While the lifecycle
 * is at least STARTED, it listens to the screen model's effect flow. A ReviewSent effect shows a
 * confirmation toast and pops the bottom sheet. The screen is Parcelable so it can be saved and
 * restored, and ean is the only value it carries.
 */
package ru.sylalio.lanmenix.offer.review

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.review.ReviewEffect
import app.review.ReviewEvent
import app.review.ReviewFormState
import events.EventWrapper
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.koinInject
import routing.getLocalBottomSheetState
import app.format.ToastHelper
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import sendreview.SendReviewBottomScreenModel
import sendreview.SendReviewScreen

class SendReviewBottomScreen(
    private val ean: String,
) : SingleStateScreen<ReviewFormState, ReviewEvent, ReviewEffect, SendReviewBottomScreenModel>(), Parcelable {

    /**
     * Writes only ean. createFromParcel reads exactly one string back, so any added field must be
     * written here and read there in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ean)
    }

    override fun describeContents(): Int = 0

    @Composable
    override fun RenderState(
        state: ReviewFormState,
        uiEffect: SharedFlow<EventWrapper<ReviewEffect>?>,
        onAction: (ReviewEvent) -> Unit,
    ) {
        val bottomSheetState = getLocalBottomSheetState()
        val toastHelper = koinInject<ToastHelper>()
        // Resolved during composition because stringResource is composable and cannot be called
        // inside the LaunchedEffect coroutine.
        val toastSuccessMessage = stringResource(StringRes.review_abuse_sent)
        val lifecycleOwner = LocalLifecycleOwner.current

        LaunchedEffect(uiEffect) {
            // Collection stops when the lifecycle drops below STARTED and starts again when it
            // returns, so effects are not handled while the screen is in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null wrapper ends the lambda for that item only, and collection goes on with
                // the next one.
                uiEffect.collect { wrapper ->
                    when (wrapper?.content ?: return@collect) {
                        ReviewEffect.ReviewSent -> {
                            toastHelper.show(toastSuccessMessage)
                            bottomSheetState.pop()
                        }
                    }
                }
            }
        }

        SendReviewScreen(ean)
    }

    @Composable
    override fun rememberScreenModel(): SendReviewBottomScreenModel = rememberKoinScreenModel()

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SendReviewBottomScreen> =
            object : Parcelable.Creator<SendReviewBottomScreen> {
                // The !! holds because writeToParcel always writes ean, which is non-null.
                override fun createFromParcel(parcel: Parcel) = SendReviewBottomScreen(parcel.readString()!!)
                override fun newArray(size: Int): kotlin.Array<SendReviewBottomScreen?> = arrayOfNulls(size)
            }
    }
}
