/*
 * Hosts a promo-code screen that draws ZendaLinContent from a CommonInteractor state and passes
 * user actions to the view model. Each time the lifecycle starts, it logs a screen event and sends
 * Init and then FromDeeplink. Each stop sends Default. One-shot effects are collected only while
 * the screen is STARTED, and each one either opens notification settings or pops the tab router.
 * The deeplink flag is written to a Parcel so it survives recreation, and the view model comes
 * from Koin once per cache key, kept in ScopeRegistry.disposables.
 */
package ru.sylalio.lanmenix.profile.compose.zendalin

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import zendalin.ZendaLinContent
import zendalin.PromoCodesViewModel

import kotlinx.coroutines.flow.SharedFlow

import app.mvi.ScopeRegistry

import routing.LocalScreenKey

import app.ui.compose.observeLifecycle

import promocodes.PromoCodeEffect
import promocodes.CommonInteractor
import promocodes.PromoCodeAction

import events.EventWrapper
import permissions.NotificationPermissionChecker
import routing.compose.localTabRouter

import logging.Logger

import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject

import events.ScreenEvent

import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ZendaLinContainerScreen(private val isFromDeeplink: Boolean) : SingleStateScreen<CommonInteractor, PromoCodeAction, PromoCodeEffect, PromoCodesViewModel>() {

    @Composable
    override fun RenderState(state: CommonInteractor, uiEffect: SharedFlow<EventWrapper<PromoCodeEffect>?>, onAction: (PromoCodeAction) -> Unit) {
        val logger: Logger = koinInject()
        val context = LocalContext.current
        val tabRouter = localTabRouter
        observeLifecycle(
            onStart = {
                logger.log(ScreenEvent("ZendaLinContainerScreen"))
                onAction(PromoCodeAction.Init)
                onAction(PromoCodeAction.FromDeeplink(isFromDeeplink))
            },
            onStop = {
                onAction(PromoCodeAction.Default)
            },
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            // Collection is cancelled whenever the lifecycle drops below STARTED and restarts on
            // return, so this collector sees no effects while the screen is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    event?.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            PromoCodeEffect.Navigate -> {
                                context.startActivity(NotificationPermissionChecker.notificationSettingsIntent(context))
                            }
                            PromoCodeEffect.Close -> tabRouter.pop()
                        }
                    }
                }
            }
        }

        ZendaLinContent(
            state = state,
            onAction = onAction,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any non-zero value as true, so
        // the round trip keeps the value.
        dest.writeInt(if (isFromDeeplink) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZendaLinContainerScreen> = object : Parcelable.Creator<ZendaLinContainerScreen> {
            override fun createFromParcel(parcel: Parcel): ZendaLinContainerScreen {
                return ZendaLinContainerScreen(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ZendaLinContainerScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Composable
    override fun rememberScreenModel(): PromoCodesViewModel {
        val koinScope = currentKoinScope()
        val parametersState = rememberUpdatedState<(() -> ParametersHolder)?>(null)
        // In Kotlin, null.toString() gives "null", so the name is always "nullnull" and the
        // "default" fallback below is never reached.
        val screenModelName: String? = remember(null, koinScope, null) {
            null.toString() + null.toString()
        }
        // Without a screen key, this message string becomes the key part, so every such call
        // shares one cache entry.
        val screenKey = LocalScreenKey.current
            ?: "rememberScreenModel called outside of a screen scope"
        val screenModelClassName = PromoCodesViewModel::class.qualifiedName

        // Screen models are cached by screen key, model class and model name
        val cacheKey = "$screenKey:$screenModelClassName:${screenModelName ?: "default"}"
        return remember(cacheKey) {
            ScopeRegistry.stateFlow.value = cacheKey
            val models = ScopeRegistry.disposables
            // The model is created only on the first use of a key, and later compositions with the
            // same key reuse the stored entry. The cast requires that entry to be a
            // PromoCodesViewModel.
            models.getOrPut(cacheKey) {
                koinScope.get(PromoCodesViewModel::class, null, ScreenModelProvider(parametersState))
            } as PromoCodesViewModel
        }
    }

    /**
     * Reads the state only when Koin invokes it. Here the state is always null, so Koin always
     * receives empty parameters.
     */
    class ScreenModelProvider(private val parameters: State<(() -> ParametersHolder)?>) : () -> ParametersHolder {
        override fun invoke(): ParametersHolder {
            return parameters.value?.invoke() ?: emptyParametersHolder()
        }
    }
}
