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
import eventbus.EventBus
import app.flow3.EventBusResult
import kotlinx.coroutines.flow.SharedFlow
import logging.Logger
import navigation.WebLauncher
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.parametersOf
import router.LocalScreenKey
import routing.getContainerRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import screenmodel.ScreenModel
import screenmodel.ScreenModelStore
import sync.SyncAction
import auth.syncaccount.SberSyncViewModel
import syncaccount.SyncAccountContent
import app.sync2.SyncAccountState
import app.sync2.SyncNavigationEvent
import app.sync2.ViewEvent

class SyncAccountScreen(
    private val savingsBankUser: SberUserApi,
    private val isPolicyChecked: Boolean,
    private val isAdsChecked: Boolean
) : SingleStateScreen<SyncAccountState, ViewEvent, SyncNavigationEvent, SberSyncViewModel>(), Parcelable {

    @Composable
    override fun rememberScreenModel(): SberSyncViewModel {
        val params: ParametersDefinition = {
            parametersOf(isPolicyChecked, isAdsChecked, savingsBankUser)
        }

        val scope = currentKoinScope()
        val currentParams = rememberUpdatedState<ParametersDefinition?>(params)
        // Both appended values are null, so the tag is a fixed string and every instance of this
        // screen in the same screen scope shares one key.
        val tag: String? = remember(null, scope, null) {
            buildString { append(null as String?).append(null as String?) }
        }
        // Outside a screen scope the fallback message itself becomes part of the key, so such
        // calls all map to the same cached model.
        val screenScope = LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"
        val key = "$screenScope:${SberSyncViewModel::class.simpleName}:${tag ?: "default"}"
        // Screen models are cached in the shared store under a screen-scoped key
        return remember(key) {
            // The store's last key is updated only when the remember block runs, that is, when the
            // key changes.
            ScreenModelStore.lastScreenModelKey.value = key
            // getOrPut returns the cached model when one exists, so the params are only used on
            // first creation. Later changes to the flags or user do not reach an existing model
            // under this key.
            ScreenModelStore.screenModels.getOrPut(key) {
                scope.get<ScreenModel>(SberSyncViewModel::class, null) {
                    currentParams.value?.invoke() ?: emptyParametersHolder()
                }
            } as SberSyncViewModel
        }
    }

    @Composable
    override fun RenderState(
        state: SyncAccountState,
        uiEffect: SharedFlow<EventWrapper<SyncNavigationEvent>?>,
        onAction: (ViewEvent) -> Unit
    ) {
        val router = getContainerRouter()
        val logService = koinInject<Logger>()
        val webViewLauncher = koinInject<WebLauncher>()

        // The auth model is shared across the router, so its key is scoped to the router
        val scope0 = currentKoinScope()
        val params0 = rememberUpdatedState<ParametersDefinition?>(null)
        val tag0: String? = remember<String?>(null, scope0) { null }
        val key2 = "${router.key}:${AuthViewModel::class.simpleName}:${tag0 ?: "default"}"
        // Keyed by router, so every screen in this router container gets the same AuthViewModel
        // and sees its Done action.
        val authViewModel = remember(key2) {
            ScreenModelStore.lastScreenModelKey.value = key2
            ScreenModelStore.screenModels.getOrPut(key2) {
                scope0.get<ScreenModel>(AuthViewModel::class, null) {
                    params0.value?.invoke() ?: emptyParametersHolder()
                }
            } as AuthViewModel
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Effects are collected only while at least STARTED; the collector is cancelled on stop
        // and restarted on start.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    val viewEffect = event?.content ?: return@collect
                    when (viewEffect) {
                        is SyncNavigationEvent.QuitAuthToMain -> {
                            logService.log(LogErrorType.CustomError(viewEffect.error.toString()))
                            authViewModel.trySendAction(SyncAction.Done)
                            // Done goes to the auth model before the Finished event is posted.
                            EventBus.post(EventBusResult.Finished)
                        }

                        SyncNavigationEvent.SyncComplete -> {
                            authViewModel.trySendAction(SyncAction.Done)
                            EventBus.post(EventBusResult.Finished)
                        }

                        is SyncNavigationEvent.NavigateToWebView -> {
                            webViewLauncher.openWebView(router, viewEffect.webViewUrl)
                        }

                    }
                }
            }
        }

        SyncAccountContent(
            uiState = state,
            onViewEvent = onAction
        )
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SyncAccountScreen> = object : Parcelable.Creator<SyncAccountScreen> {
            // Booleans are stored as ints, so any nonzero value reads back as true. The cast
            // assumes the serialized user was written by writeToParcel above.
            override fun createFromParcel(parcel: Parcel) = SyncAccountScreen(
                savingsBankUser = parcel.readSerializable() as ru.sylalio.lanmenix.core.network.user.dto.checksame.SberUserApi,
                isPolicyChecked = parcel.readInt() != 0,
                isAdsChecked = parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<SyncAccountScreen?> = arrayOfNulls(size)
        }
    }

    /**
     * Field order here must match the reads in createFromParcel: the user object first, then
     * policy flag, then ads flag. Swapping the two ints would silently swap the consents on
     * restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(savingsBankUser)
        dest.writeInt(if (isPolicyChecked) 1 else 0)
        dest.writeInt(if (isAdsChecked) 1 else 0)
    }

    override fun describeContents() = 0
}
