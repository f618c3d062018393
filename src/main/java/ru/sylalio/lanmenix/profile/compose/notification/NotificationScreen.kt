/*
 * Renders a notification list screen. It resolves a logger and a toast helper from the current
 * Koin scope and ties lifecycle callbacks to load, refresh and clear actions. While the lifecycle
 * is at least STARTED, it handles one-shot effects by dialing a number, copying text or opening a
 * link. Drawing is handed to ScreenContent with the state and the action callback. The screen
 * model is fetched once per registry key and kept in ScopeRegistry.disposables, so later
 * compositions with the same key reuse it, and parcelling keeps no screen state.
 */
package ru.sylalio.lanmenix.profile.compose.notification

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import app.ui.compose.observeLifecycle
import events.EventWrapper
import events.ScreenEvent
import logging.Logger
import org.koin.compose.currentKoinScope
import routing.LocalScreenKey
import notification2.NotificationAction
import notification2.NotificationEffect
import notification2.NotificationState
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.mvi.Disposable
import app.mvi.ScopeRegistry
import app.mvi.ModelProviderLookup
import app.format.ToastHelper
import app.productlist.ProductListViewModel as NotificationScreenModel
import app.productlist.ScreenContent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class NotificationScreen() : SingleStateScreen<NotificationState, NotificationAction, NotificationEffect, NotificationScreenModel>() {

    @Composable
    override fun RenderState(
        state: NotificationState,
        uiEffect: SharedFlow<EventWrapper<NotificationEffect>?>,
        onAction: (NotificationAction) -> Unit
    ) {
        val koinScope = currentKoinScope()
        // Both lookups are remembered against koinScope, so Koin is queried again only when the
        // scope itself changes, not on every recomposition.
        val logger: Logger = remember(koinScope) { koinScope.get(Logger::class, null) }
        val toastHelper: ToastHelper = remember(koinScope) { koinScope.get(ToastHelper::class, null) }
        val context = LocalContext.current
        val clipboard = LocalClipboardManager.current

        // Each callback is remembered against its input, so observeLifecycle gets the same lambda
        // across recompositions, and a new onAction or logger produces a new one.
        val reportScreenOpenedCallback = remember(logger) {
            { logger.log(ScreenEvent("NotificationScreen")) }
        }
        val firstLoadActionCallback = remember(onAction) {
            { onAction.invoke(NotificationAction.Load) }
        }
        val refreshActionCallback = remember(onAction) {
            { onAction.invoke(NotificationAction.Refresh) }
        }
        val clearActionCallback = remember(onAction) {
            { onAction.invoke(NotificationAction.Clear) }
        }

        // The create callback logs the screen-opened event before sending Load, start sends
        // Refresh, and dispose sends Clear.
        observeLifecycle(
            onCreate = { reportScreenOpenedCallback(); firstLoadActionCallback() },
            onStart = refreshActionCallback,
            onDispose = clearActionCallback,
        )

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keying on uiEffect restarts collection if a different flow arrives, and
        // repeatOnLifecycle cancels collection below STARTED and resumes it on return, so no
        // intent or toast is fired while the screen is stopped.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                // A null wrapper, or a null from getContentIfNotHandled, falls into the empty null
                // branch below.
                uiEffect.collect { event ->
                    when (val content: NotificationEffect? = event?.getContentIfNotHandled()) {
                        is NotificationEffect.Call -> {
                            val phoneNumber = content.phone
                            // A blank number is dropped silently, with no intent and no log entry.
                            if (phoneNumber.isNotBlank()) {
                                try {
                                    // ACTION_DIAL only opens the dialer with the number filled in
                                    // and places no call, and Uri.fromParts builds the tel: URI
                                    // from the raw number without parsing it.
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_DIAL,
                                            Uri.fromParts(
                                                "tel",
                                                phoneNumber,
                                                null
                                            )
                                        )
                                    )
                                } catch (ex: ActivityNotFoundException) {
                                    // When no app can handle the intent, the error is logged with
                                    // the number, and collection of later effects continues.
                                    logger.logError(
                                        LogErrorType.CustomError(
                                            msg = "Can't call action dial on onNotificationPhoneClick for phone: $phoneNumber with error: ${ex.message}",
                                            key = "Notifications click"
                                        )
                                    )
                                }
                            }
                        }


                        is NotificationEffect.CopyText -> {
                            // The label "medstore" becomes the clip's description, and the toast
                            // is shown only after setClip returns.
                            val clipData = ClipData.newPlainText("medstore", content.text)
                            clipboard.setClip(ClipEntry(clipData))
                            toastHelper.show(context.getString(StringRes.copiedToClipboard))
                        }

                        is NotificationEffect.OpenLink -> {
                            val link = content.url
                            // As with calls, a blank link is ignored without logging.
                            if (link.isNotBlank()) {
                                try {
                                    context.startActivity(
                                        Intent(Intent.ACTION_VIEW).apply {
                                            // The handler is chosen from the URI's scheme. For
                                            // example, an https link resolves to a browser, while
                                            // a scheme no installed app handles ends in the catch
                                            // below.
                                            data = Uri.parse(link)
                                        }
                                    )
                                } catch (ex: ActivityNotFoundException) {
                                    logger.logError(
                                        LogErrorType.CustomError(
                                            msg = "Can't open link on onNotificationLinkClick for link: $link with error: ${ex.message}",
                                            key = "Notifications click"
                                        )
                                    )
                                }
                            }
                        }

                        // The list shows each message whole: no message page to open, and reading
                        // or dismissing one has no call in this version.
                        is NotificationEffect.OpenMessage, is NotificationEffect.MarkRead, is NotificationEffect.DismissMessage -> {}

                        null -> {}
                    }
                }
            }
        }

        ScreenContent(
            state = state,
            onAction = onAction
        )

    }

    @Composable
    override fun rememberScreenModel(): NotificationScreenModel {
        val koinScope = currentKoinScope()
        val screenModelStore = rememberUpdatedState<(() -> ParametersHolder)?>(null)
        // Neither a qualifier nor a tag is given, so both parts render as "null".
        val instanceKey: String? = remember(koinScope) { "${null}${null}" }
        // Outside a screen scope, this fallback sentence becomes the navigation key, so every such
        // call shares one registry entry.
        val navKey = LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"
        // The key joins the navigation key, the class name and the instance key, e.g.
        // "key42:ProductListViewModel:nullnull", so each screen entry gets its own model.
        val registryKey = "$navKey:${NotificationScreenModel::class.simpleName}:${instanceKey ?: "default"}"
        return remember(registryKey) {
            // The key is published to stateFlow each time this block runs, which happens only when
            // registryKey changes, and before the model is looked up or created.
            ScopeRegistry.stateFlow.value = registryKey
            // One screen model instance is kept per registry key.
            ScopeRegistry.disposables.getOrPut(registryKey) {
                // The instance is resolved as Disposable for the model class and then cast. An
                // entry of another type already stored under the same key would fail that cast.
                koinScope.get<Disposable>(NotificationScreenModel::class, null) {
                    // The parameters come from whatever ModelProviderLookup.find returns for the
                    // null-holding state. When that is null, an empty holder is passed instead.
                    ModelProviderLookup.find(screenModelStore)?.invoke() ?: emptyParametersHolder()
                }
            } as NotificationScreenModel
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The screen has no fields to save, so a single int is written for createFromParcel to
        // read back.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationScreen> {
            override fun createFromParcel(parcel: Parcel): NotificationScreen {
                // The int is read and discarded to consume what writeToParcel wrote, and a fresh
                // screen is returned.
                parcel.readInt()
                return NotificationScreen()
            }

            // The array is all nulls, sized for the caller to fill.
            override fun newArray(size: Int): Array<NotificationScreen?> = arrayOfNulls(size)
        }
    }
}
