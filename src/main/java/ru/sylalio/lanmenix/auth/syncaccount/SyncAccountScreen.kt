/*
 * Provides a Compose screen that builds its sync view model from a user object and two consent
 * flags, draws the sync content, and turns one-shot navigation events into side effects.
 * Completion events tell the shared auth model the flow is done and post a login event, while web
 * events open a URL in a web view. The screen is Parcelable, so its three constructor values
 * survive being written to and restored from a Parcel.
 */
package ru.sylalio.lanmenix.auth.syncaccount

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.auth4.AuthViewModel
import event.EventWrapper
import app.flow3.EventScope
import app.flow3.EventBusResult
import kotlinx.coroutines.flow.SharedFlow
import logging.Logger
import navigation.WebLauncher
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel
import sync.SyncAction
import auth.syncaccount.SberSyncViewModel
import auth.syncaccount.ScreenContent as SyncAccountContent
import app.sync2.SyncAccountState
import app.sync2.SyncNavigationEvent
import app.sync2.ViewEvent

/**
 * These values feed both the model parameters and the parcel payload, so a new field must be added
 * to writeToParcel and createFromParcel in the same order.
 */
class SyncAccountScreen(
    private val savingsBankUser: SberUserApi,
    private val isPolicyChecked: Boolean,
    private val isAdsChecked: Boolean
) : SingleStateScreen<SyncAccountState, ViewEvent, SyncNavigationEvent, SberSyncViewModel>(), Parcelable {

    @Composable
    override fun rememberScreenModel(): SberSyncViewModel =
        // One model per screen key: the flags and user reach it when it is first made.
        rememberKoinScreenModel { parametersOf(isPolicyChecked, isAdsChecked, savingsBankUser) }

    @Composable
    override fun RenderState(
        state: SyncAccountState,
        uiEffect: SharedFlow<EventWrapper<SyncNavigationEvent>?>,
        onAction: (ViewEvent) -> Unit
    ) {
        val router = getLocalRouter()
        val logService = koinInject<Logger>()
        val webViewLauncher = koinInject<WebLauncher>()

        // The auth model is shared across the router, so every screen in this router container
        // gets the same AuthViewModel and sees its Finished action.
        val authViewModel = router.koinNavigatorScreenModel<AuthViewModel>()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect, so collection restarts only when the flow instance changes;
        // repeatOnLifecycle cancels collection below STARTED and starts it again on return.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    val viewEffect = event?.getContentIfNotHandled() ?: return@collect
                    when (viewEffect) {
                        is SyncNavigationEvent.QuitAuthShowMain -> {
                            // The error's string form is logged before the flow is finished.
                            logService.log(LogErrorType.CustomError(viewEffect.er.toString()))
                            authViewModel.dispatch(SyncAction.Finished)
                            // Finished goes to the auth model before the login event is posted.
                            EventScope.postEvent(EventBusResult.Login)
                        }

                        // Same completion steps as QuitAuthShowMain, without logging.
                        SyncNavigationEvent.SyncComplete -> {
                            authViewModel.dispatch(SyncAction.Finished)
                            EventScope.postEvent(EventBusResult.Login)
                        }

                        is SyncNavigationEvent.NavigateToWebView -> {
                            // Opens the event's URL through the router, passing empty strings and
                            // null for the other arguments.
                            webViewLauncher.openUrlInView(router, viewEffect.webViewUrl, "", null, "")
                        }

                    }
                }
            }
        }

        SyncAccountContent(
            state = state,
            onEvent = onAction
        )
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR to rebuild the screen, which JvmField
         * provides.
         */
        @JvmField val CREATOR: Parcelable.Creator<SyncAccountScreen> = object : Parcelable.Creator<SyncAccountScreen> {
            override fun createFromParcel(parcel: Parcel) = SyncAccountScreen(
                savingsBankUser = parcel.readSerializable() as ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi,
                isPolicyChecked = parcel.readInt() != 0,
                isAdsChecked = parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<SyncAccountScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * The write order (user, policy flag, ads flag) must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(savingsBankUser)
        dest.writeInt(if (isPolicyChecked) 1 else 0)
        dest.writeInt(if (isAdsChecked) 1 else 0)
    }

    /**
     * Zero marks that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
}
