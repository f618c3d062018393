/*
 * Shows the details of one personal promo code as a Compose screen that can be written to a Parcel
 * and restored. The four constructor values travel two ways: on creation they go to the screen
 * model as an init event, and they are written to and read back from the Parcel in a fixed order.
 * The screen model is looked up or built per screen key and kept in a shared registry. Its state
 * is drawn by showScreen, and its one-off effects are collected only while the lifecycle is at
 * least STARTED. Each effect becomes a login step, a toast, an in-app notification, a tab switch,
 * a back step or a clipboard write.
 */
package ru.sylalio.lanmenix.profile.compose.zendalin.details

import events.ScreenEvent
import android.content.ClipData
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import navigation.AuthNavigator
import app.command.ShowTabOnMainCommand
import kotlinx.coroutines.flow.SharedFlow
import app.ui.compose.ComposeEffects
import events.EventWrapper
import app.image.ImageLoader2
import inappnotification2.InAppNotificationConfig
import inappnotification2.localController
import logging.Logger
import org.koin.compose.currentKoinScope
import app.mvi.ScopeRegistry
import routing.LocalScreenKey
import app.promocode.PersonalPromoCodeDetailsState
import app.promocode.PromoCodeEffect
import app.promocode.PromoCodeEvent
import app.profile.promocodes.PromocodeViewModel as PersonalPromoCodeDetailsScreenModel
import promodetails.showScreen
import app.resources2.StringRes
import app.router.CommandRouter
import routing.compose.localTabRouter
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.format.ToastHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

/**
 * The constructor values are passed on only through the init event and the Parcel; nothing else in
 * the screen reads them.
 */
class PersonalPromoCodeDetailsScreen(
    private val promoCode: String,
    private val title: String,
    private val description: String,
    private val fromDeeplink: Boolean
) : SingleStateScreen<PersonalPromoCodeDetailsState, PromoCodeEvent, PromoCodeEffect, PersonalPromoCodeDetailsScreenModel>() {

    /**
     * Returns 0 because the Parcel holds only strings and an int, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    @Composable
    override fun RenderState(
        state: PersonalPromoCodeDetailsState,
        uiEffect: SharedFlow<EventWrapper<PromoCodeEffect>?>,
        onAction: (PromoCodeEvent) -> Unit
    ) {
        // Each dependency below is fetched from this Koin scope once and reused across
        // recompositions until the scope changes.
        val scope = currentKoinScope()
        val logger = remember(scope) { scope.get<Logger>(Logger::class, null) }
        val toastHelper: ToastHelper = remember(scope) { scope.get(ToastHelper::class, null) }
        val imageLoader: ImageLoader2 = remember(scope) { scope.get(ImageLoader2::class, null) }
        val authNavigator: AuthNavigator = remember(scope) { scope.get(AuthNavigator::class, null) }
        val commandRouter: CommandRouter = remember(scope) { scope.get(CommandRouter::class, null) }

        val controller = localController.current
        val context = LocalContext.current

        val router = localTabRouter
        val clipboardManager = LocalClipboardManager.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // onCreate logs the screen view and sends the constructor values to the model. onResume
        // sends a separate event on every resume after that.
        ComposeEffects.observeLifecycle(
            onCreate = {
                logger.log(ScreenEvent("PersonalPromoCodeDetailsScreen"))
                onAction(
                    PromoCodeEvent.InitEvent(
                        promoCode = promoCode,
                        title = title,
                        description = description,
                        fromDeeplink = fromDeeplink
                    )
                )
            },
            onResume = {
                onAction(PromoCodeEvent.OnResumeEvent)
            }
        )

        // Keyed on the flow, so a new flow instance restarts collection. repeatOnLifecycle cancels
        // the collector when the lifecycle drops below STARTED and starts it again on return.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED){
                // A null wrapper, or one with null content, is skipped without ending collection.
                uiEffect.collect { event ->
                    val effect = event?.content ?: return@collect
                    when (effect) {
                        is PromoCodeEffect.ShowAuthScreenEffect -> {
                            // Opens login with the personal promo code referral.
                            authNavigator.showLogin(LoginReferral.PERSONAL_PROMO_CODE)
                        }

                        is PromoCodeEffect.ShowMessagePromocodeCopiedEffect -> {
                            // In the cart tab with valvabex on, no in-app notification is shown;
                            // the tab switch below still runs for every tab.
                            if (effect.tab != Tab.CART || !effect.isValvabex) {
                                // Example: tab CART with isValvabex false gets the cart-specific
                                // title, and any other tab gets the general copied title.
                                val title = if (effect.tab == Tab.CART) {
                                    context.getString(StringRes.promo_code_copied_cart_title)
                                } else {
                                    context.getString(StringRes.promo_code_copied_title)
                                }

                                controller.enqueue(
                                    InAppNotificationConfig(
                                        title = title,
                                        message = effect.message,
                                        key = "\uD83D\uDD25",
                                    )
                                )
                            }
                            // The main tab is picked by passing the effect tab's value to
                            // fromOrdinal, so each value has to name the same tab in both enums.
                            commandRouter.execute(
                                ShowTabOnMainCommand(
                                    tab = ShowTabOnMainCommand.Tab.fromOrdinal(effect.tab.value)
                                )
                            )
                        }

                        is PromoCodeEffect.ShowNotFoundErrorToasterEffect -> {
                            // The toast is shown first, and then the screen is left through the
                            // tab router's back handling.
                            toastHelper.show(msg = context.getString(StringRes.promo_code_not_found))
                            router.handleBack()
                        }

                        is PromoCodeEffect.CopyCodeEffect -> {
                            // Only IllegalStateException is caught, which shows an error toast and
                            // logs the exception. Any other exception propagates out of the
                            // collector.
                            try {
                                val clipData = ClipData.newPlainText(
                                    context.getString(StringRes.promo_code_clip_label), effect.code
                                )
                                clipboardManager.setClip(ClipEntry(clipData))
                                toastHelper.showStringRes(StringRes.promo_code_copied)
                            } catch (e: IllegalStateException) {
                                toastHelper.showStringRes(StringRes.promo_code_copy_error)
                                logger.logError(LogErrorType.FromException(e))
                            }
                        }
                    }

                }
            }
        }

        showScreen(state, imageLoader, onAction)
    }


    @Composable
    override fun rememberScreenModel(): PersonalPromoCodeDetailsScreenModel {
        val scope = currentKoinScope()
        // Always null here, so the model is built with empty parameters.
        val params = rememberUpdatedState<(() -> ParametersHolder)?>(null)
        // neither a qualifier nor a tag is set, so the id becomes "nullnull"
        val qualifier: String? = null
        val tag: String? = null
        // Because scope is one of the remember keys, id is rebuilt when the Koin scope changes,
        // although its text stays the same.
        val id = remember(qualifier, scope, tag) {
            "$qualifier$tag"
        }
        // When no screen key is provided, that literal message becomes the key prefix.
        val screenKey = LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"
        // Example: screen key K gives "K:app.profile.promocodes.PromocodeViewModel:nullnull", so
        // each screen key maps to its own model.
        val screenModelKey = "$screenKey:" + PersonalPromoCodeDetailsScreenModel::class.qualifiedName + (":$id")

        // Within one composition this block runs once per key. It records the key in
        // ScopeRegistry.stateFlow. getOrPut builds the model from Koin only when the registry has
        // no entry, so a recreated screen with the same key reuses the stored model.
        return remember(screenModelKey) {
            ScopeRegistry.stateFlow.value = screenModelKey
            ScopeRegistry.disposables.getOrPut(screenModelKey) {
                scope.get<PersonalPromoCodeDetailsScreenModel>(PersonalPromoCodeDetailsScreenModel::class, null) {
                    params.value?.invoke() ?: emptyParametersHolder()
                }
            } as PersonalPromoCodeDetailsScreenModel
        }
    }

    /**
     * The write order here must match the read order in createFromParcel. The Boolean is stored as
     * 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(if (fromDeeplink) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalPromoCodeDetailsScreen> =
            object : Parcelable.Creator<PersonalPromoCodeDetailsScreen> {
                override fun createFromParcel(source: Parcel): PersonalPromoCodeDetailsScreen {
                    // Each readString()!! throws if that slot was written as null, and any nonzero
                    // int restores fromDeeplink as true.
                    return PersonalPromoCodeDetailsScreen(
                        promoCode = source.readString()!!,
                        title = source.readString()!!,
                        description= source.readString()!!,
                        fromDeeplink = source.readInt() != 0
                    )
                }

                // Returns an array of nulls of the requested size for the Parcel to fill.
                override fun newArray(size: Int): Array<PersonalPromoCodeDetailsScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
