/*
 * Defines a parcelable screen whose model comes from Koin and whose state is drawn by
 * showScreenContent. RenderState links the screen to its lifecycle: each resume logs a screen
 * event, the system back press becomes a BackClick action, and one-shot effects from the model are
 * collected while the lifecycle is at least STARTED, with NavigateBack sent to the tab router.
 * Parceling writes one int, and restoring reads it and builds a new instance.
 */
package ru.sylalio.lanmenix.profile.compose.notificationsubscription

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.event.EventWrapper
import app.image.ImageLoader2
import app.navigation.tab.TabRouter
import app.notifications.NotificationSubscriptionScreenModel
import app.notifications.showScreenContent
import app.ui.compose.observeLifecycle
import kotlinx.coroutines.flow.SharedFlow
import logging.Logger
import events.ScreenEvent
import notifications.subscription.NotificationSubscriptionAction
import notifications.subscription.NotificationSubscriptionEffect
import notifications.subscription.NotificationSubscriptionState
import org.koin.compose.koinInject
import routing.compose.localTabRouter
import screenmodel.rememberKoinScreenModel
import androidx.activity.compose.BackHandler
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

class NotificationSubscriptionScreen : SingleStateScreen<NotificationSubscriptionState, NotificationSubscriptionAction, NotificationSubscriptionEffect, NotificationSubscriptionScreenModel>() {

    @Composable
    override fun rememberScreenModel(): NotificationSubscriptionScreenModel {
        // With no qualifier and no parameters, the default Koin binding for the model type is
        // used.
        return rememberKoinScreenModel<NotificationSubscriptionScreenModel>(
            qualifier = null,
            parameters = null
        )
    }

    @Composable
    override fun RenderState(
        state: NotificationSubscriptionState,
        uiEffect: SharedFlow<EventWrapper<NotificationSubscriptionEffect>?>,
        onAction: (NotificationSubscriptionAction) -> Unit,
    ) {
        val logger = koinInject<Logger>()
        val imageLoader = koinInject<ImageLoader2>()
        val tabRouter: TabRouter = localTabRouter

        // Logging on resume rather than on first composition sends the event again each time the
        // screen returns to the foreground.
        observeLifecycle(
            onResume = { logScreenOpen(logger) },
        )
        BackHandler { dispatchBackClick(onAction) }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect, so collection restarts only when a different flow is passed;
        // repeatOnLifecycle cancels the collector when the lifecycle drops below STARTED and
        // starts it again on return.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null events, and wrappers whose getContentIfNotHandled returns null, are
                // skipped.
                uiEffect.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            is NotificationSubscriptionEffect.NavigateBack -> {
                                tabRouter.navigateBack()
                            }
                        }
                    }
                }
            }
        }

        showScreenContent(state, imageLoader, onAction)
    }

    private fun logScreenOpen(logger: Logger) {
        logger.log(ScreenEvent("NotificationSubscriptionFragment"))
    }

    /**
     * The back press goes to the model as an action instead of straight to the router, so the
     * model decides whether to emit NavigateBack.
     */
    private fun dispatchBackClick(onAction: (NotificationSubscriptionAction) -> Unit) {
        onAction(
            NotificationSubscriptionAction.BackClick,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    // The screen holds no state; only a presence marker is written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSubscriptionScreen> = ScreenCreator()
    }

    class ScreenCreator : Parcelable.Creator<NotificationSubscriptionScreen> {
        override fun createFromParcel(parcel: Parcel): NotificationSubscriptionScreen {
            // This read matches the single writeInt in writeToParcel, keeping the parcel position
            // in step.
            parcel.readInt()
            return NotificationSubscriptionScreen()
        }

        override fun newArray(size: Int): Array<NotificationSubscriptionScreen?> {
            return arrayOfNulls(size)
        }
    }
}
