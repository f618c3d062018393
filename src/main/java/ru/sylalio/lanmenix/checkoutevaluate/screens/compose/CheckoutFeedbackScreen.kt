/*
 * Shows the feedback screen for a single order, and the whole screen is identified by that order
 * id. rememberScreenModel injects the screen model with the id. RenderState draws
 * CheckoutFeedbackScreenContent from the given state and forwards user actions through onAction.
 * It also collects one-shot effects while the lifecycle is at least STARTED, turning them into
 * notifications or a back navigation. Parceling, equality and hashing all depend on the order id
 * alone.
 */
package ru.sylalio.lanmenix.checkoutevaluate.screens.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import app.format.errorMessageOf
import events.EventWrapper as Event
import feedbackmodel.FeedbackEffect
import feedbackmodel.FeedbackEvent
import feedbackmodel.FeedbackScreenState
import inappnotification2.localController
import org.koin.core.parameter.parametersOf
import app.checkout.feedback.PageListViewModel as CheckoutFeedbackScreenModel
import app.checkout.feedback.CheckoutFeedbackScreenContent
import app.resources2.DrawableIds
import app.resources2.StringRes
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel as injectScreenModel

/**
 * The order id is the screen's only state, so recreating a screen from a parcel restores it
 * completely.
 */
internal class CheckoutFeedbackScreen(private val orderId: Int) :
    SingleStateScreen<
            FeedbackScreenState,
            FeedbackEvent,
            FeedbackEffect,
            CheckoutFeedbackScreenModel,
            >() {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckoutFeedbackScreen> {
            // Reads back the single int that writeToParcel stores, so the two must keep the same
            // layout.
            override fun createFromParcel(parcel: Parcel) = CheckoutFeedbackScreen(
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<CheckoutFeedbackScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero tells the platform the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Screens for the same order compare equal, so CheckoutFeedbackScreen(7) equals another
     * CheckoutFeedbackScreen(7), and hashCode agrees with this.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is CheckoutFeedbackScreen -> false
        else -> orderId == other.orderId
    }

    override fun hashCode() = orderId.hashCode()

    // The screen model receives the order id as its only parameter.
    @Composable
    override fun rememberScreenModel(): CheckoutFeedbackScreenModel {
        @Suppress("detekt:no-object-declaration")
        val args = { parametersOf(orderId) }
        // Koin builds the parameters from this lambda when it resolves the model, passing orderId.
        return injectScreenModel(parameters = args)
    }

    @Composable
    override fun RenderState(
        state: FeedbackScreenState,
        uiEffect: SharedFlow<Event<FeedbackEffect>?>,
        onAction: (FeedbackEvent) -> Unit,
    ) {
        val router = getLocalRouter()
        val context = LocalContext.current
        val controller = localController.current
        val owner = LocalLifecycleOwner.current

        // Keyed on uiEffect, so collection starts again only if a different flow instance arrives.
        // repeatOnLifecycle stops collecting below STARTED and resumes when the screen returns.
        LaunchedEffect(uiEffect) {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    when (val data = event?.content()) {
                        is FeedbackEffect.Failed -> controller.show(
                            (data.error as Exception).errorMessageOf(context)
                        )

                        // Closing leaves the screen by removing the top state from the router.
                        FeedbackEffect.Closed -> router.popTopState()
                        // On success, a notification shows the success title, message and icon.
                        FeedbackEffect.Submitted -> controller.show(
                            title = context.getString(StringRes.feedbackSuccessTitle),
                            message = context.getString(StringRes.feedbackSuccessMessage),
                            imageId = DrawableIds.icSuccess,

                        )

                        // A null event or null content is ignored.
                        null -> Unit
                    }
                }
            }
        }

        CheckoutFeedbackScreenContent(
            state,
            onAction,
        )
    }

    override fun toString(): String {
        return "CheckoutFeedbackScreen(orderId=$orderId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only orderId, which createFromParcel reads back.
        dest.writeInt(orderId)
    }
}
