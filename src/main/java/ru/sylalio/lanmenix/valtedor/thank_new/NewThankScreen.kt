/*
 * Shows the thank-you page for one order and turns the view model's one-shot effects into
 * navigation, dialogs and notifications. RenderState fetches a checkout container model shared
 * under the parent router's key and several services from the current Koin scope. It then starts a
 * collector that handles effects only while the screen is at least STARTED, and draws
 * ThankScreenContent. rememberScreenModel builds the view model with the order id as its Koin
 * parameter and caches it in ScopeRegistry under a key made from the screen key. The order id is
 * the screen's only state: it is what gets parcelled, compared and hashed.
 */
package ru.sylalio.lanmenix.valtedor.thank_new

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
import app.command.ShowCategoryCommand as OpenCategoryCommand
import app.command.ShowOfferCommand as OpenProductCommand
import app.command.ShowOrderTallaVoCommand as OpenProductsCommand
import app.command.ShowHistoryCommand
import app.command.ShowTabOnMainCommand
import app.router.CommandRouter
import app.router.DeepLink
import org.koin.compose.currentKoinScope
import events.EventWrapper as Event
import app.image.ImageLoader2 as ImageLoader
import inappnotification2.localController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import events.ScreenEvent
import logging.Logger
import navigation.CheckoutEvaluateRepository
import navigation.PhoneDialer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import checkout.payment.screen.PaymentScreenFactory
import routing.LocalScreenKey
import routing.getLocalRouter as currentRouterState
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishContainerModel
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishEvent
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import app.ui.compose.observeLifecycle as ScreenLifecycleEffect
import app.mvi.ModelProviderLookup
import app.mvi.ScopeRegistry
import app.mvi.Disposable as ScreenModel
import app.checkout.thanks2.model.EvaluationEffect
import app.checkout.thanks2.model.NavigateBackEffect
import app.checkout.thanks2.model.OpenCategoryEffect
import app.checkout.thanks2.model.OpenUriEffect as OpenDeepLinkEffect
import app.checkout.thanks2.model.FeedbackEffect as OpenOrderEffect
import app.checkout.thanks2.model.OpenProductEffect
import app.checkout.thanks2.model.ReturnItemsEffect as OpenProductsEffect
import app.checkout.thanks2.model.PaymentResultEffect as OpenScreenEffect
import app.checkout.thanks2.model.SupportEffect as PhoneCallEffect
import app.checkout.thanks2.model.ThanksAction
import app.checkout.thanks2.model.ThanksEffect
import app.checkout.thanks2.model.ThanksUiState
import app.checkout.thanks2.model.HelpPaymentEffect
import app.checkout.thanks2.ThanksViewModel as NewThankScreenModel
import app.checkout.thanks2.ThankScreenContent
import navigation.ChatNavigator
import org.koin.core.parameter.emptyParametersHolder
import routing.compose.getActivityRouter

/**
 * orderId feeds the view model parameters, equality, hashing and the parcel.
 */
class NewThankScreen(
    private val orderId: Int
) : SingleStateScreen<ThanksUiState, ThanksAction, ThanksEffect, NewThankScreenModel>() {

    /**
     * Receives the current state, the effect stream and the action sink from the base screen; what
     * it remembers is keyed on the Koin scope or the shared key, so recompositions reuse the same
     * instances.
     */
    @Composable
    override fun RenderState(
        state: ThanksUiState,
        uiEffect: SharedFlow<Event<ThanksEffect>?>,
        onAction: (ThanksAction) -> Unit
    ) {
        val context = LocalContext.current
        val router = currentRouterState()
        val diScope = currentKoinScope()

        // The container model is shared through the parent router's key
        val sharedParameters = rememberUpdatedState<(() -> ParametersHolder)?>(null)
        // Always null, since the initializer ignores its keys, so the key below always ends in
        // "default".
        val sharedTag = remember<String?>(null, diScope) { null }
        // Example: a router key "main" gives "main:CheckoutFinishContainerModel:default".
        val sharedKey = "${router.key}:${CheckoutFinishContainerModel::class.simpleName}:${sharedTag ?: "default"}"
        // Records the key as current, then reuses the model already stored under it or creates one
        // from Koin. The provider it passes wraps sharedParameters, which is null here, so
        // parameters come from ModelProviderLookup or are empty. Screens under the same router key
        // get one instance.
        val sharedParent = remember(sharedKey) {
            ScopeRegistry.stateFlow.value = sharedKey
            ScopeRegistry.disposables.getOrPut(sharedKey) {
                diScope.get<ScreenModel>(CheckoutFinishContainerModel::class, null, CheckoutStateProvider(sharedParameters))
            } as CheckoutFinishContainerModel
        }

        // Each service is looked up once per Koin scope; the null key only pads remember's
        // arguments.
        val logger = remember(null, diScope) { diScope.get<Logger>(Logger::class, null) }
        val commandRouter = remember(null, diScope) { diScope.get<CommandRouter>(CommandRouter::class, null) }
        val phoneDialer = remember(null, diScope) { diScope.get<PhoneDialer>(PhoneDialer::class, null) }
        val evaluation = remember(null, diScope) {
            diScope.get<CheckoutEvaluateRepository>(CheckoutEvaluateRepository::class, null)
        }
        val imageLoader = remember(null, diScope) { diScope.get<ImageLoader>(ImageLoader::class, null) }
        val notificationController = localController.current

        ScreenLifecycleEffect(
            onCreate = {
                logger.log(ScreenEvent("NewThankScreen"))
            }
        )

        // On create the container learns that a thank page is showing, so back is the page's own;
        // on every resume the screen sends Refresh, including the first resume after creation.
        ScreenLifecycleEffect(
            onCreate = {
                sharedParent.dispatch(CheckoutFinishEvent.Back)
            },
            onResume = {
                onAction(ThanksAction.Refresh)
            }
        )

        // repeatOnLifecycle below uses this owner: it cancels the collecting block when the screen
        // drops below STARTED and starts a fresh one on the next start.
        val lifecycleOwner = LocalLifecycleOwner.current

        // Restarts only when the effect flow itself changes. A null event, or one whose consume()
        // gives null, is skipped.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    val ue = event?.consume() ?: return@collect
                    // Effects are handled one at a time in this collector, so a suspending branch
                    // holds back the ones after it.
                    when (ue) {
                        is ThanksEffect.ErrorEffect -> {
                            // Title and message are string resource ids resolved against the
                            // current context.
                            notificationController.show(
                                context.getString(ue.titleRes),
                                context.getString(ue.messageRes)
                            )
                        }

                        is NavigateBackEffect -> {
                            // Back does not pop this screen: it switches to the profile tab and
                            // opens the order history list.
                            val command = ShowTabOnMainCommand(
                                tab = ShowTabOnMainCommand.Tab.PROFILE,
                                next = ShowHistoryCommand()
                            )
                            commandRouter.execute(command)
                        }

                        is OpenDeepLinkEffect -> {
                            // The link is passed on in its string form.
                            commandRouter.openDeepLink(DeepLink(ue.link.toString()))
                        }

                        is OpenScreenEffect -> {
                            // Pushed onto the router that hosts this screen, unlike the tab
                            // routes, which go through commandRouter.
                            val paymentScreen = PaymentScreenFactory
                                .createPaymentScreen(context, ue.payment, ue.orderId)
                            router.state.push(paymentScreen)
                        }

                        is PhoneCallEffect -> {
                            // Dials the phone from the effect, converted to a string.
                            phoneDialer.call(context, ue.phone.toString())
                        }

                        is EvaluationEffect -> {
                            // Waits one second before showing the rating sheet; the collector is
                            // busy for that second, and if the screen stops meanwhile the block is
                            // cancelled and the sheet is not pushed.
                            delay(1000L)
                            // statusFlow yields the screen pushed onto the bottom-sheet stack for
                            // this order.
                            val sheetScreen = evaluation.statusFlow(ue.orderId)
                            router.bottomSheetState.push(sheetScreen)
                        }

                        is OpenProductsEffect -> {
                            // Profile tab first, then the products command with the effect's id
                            // and product ids.
                            val command = ShowTabOnMainCommand(
                                tab = ShowTabOnMainCommand.Tab.PROFILE,
                                next = OpenProductsCommand(ue.id, ue.productIds)
                            )
                            commandRouter.execute(command)
                        }

                        is OpenOrderEffect -> {
                            // Same tab route as the back effect, but the history command carries
                            // the order id.
                            val command = ShowTabOnMainCommand(
                                tab = ShowTabOnMainCommand.Tab.PROFILE,
                                next = ShowHistoryCommand(id = ue.orderId)
                            )
                            commandRouter.execute(command)
                        }

                        is OpenCategoryEffect -> {
                            // Catalogue routes: the category opens flagged as a deep link, the
                            // product below as not one.
                            val command = ShowTabOnMainCommand(
                                tab = ShowTabOnMainCommand.Tab.CATALOGUE,
                                next = OpenCategoryCommand(categoryId = ue.id, isDeeplink = true)
                            )
                            commandRouter.execute(command)
                        }

                        is OpenProductEffect -> {
                            val command = ShowTabOnMainCommand(
                                tab = ShowTabOnMainCommand.Tab.CATALOGUE,
                                next = OpenProductCommand(offerId = ue.id, isDeepLink = false)
                            )
                            commandRouter.execute(command)
                        }

                        // Help with paying: the operator chat about the order, as on the other thank page.
                        is HelpPaymentEffect -> getActivityRouter().state.push(
                            diScope.get<ChatNavigator>(ChatNavigator::class, null).createOperatorChatScreen(context, ue.orderId.toString())
                        )
                    }
                }
            }
        }

        // The content reports user input through onAction and loads images with the loader
        // resolved above.
        ThankScreenContent(state, onAction, imageLoader)
    }

    /**
     * Returns the view model for this screen, created once per key.
     */
    @Composable
    override fun rememberScreenModel(): NewThankScreenModel {
        // A lambda, so the holder is built only when Koin asks for it; orderId 42 yields a holder
        // with the single value 42.
        val parameters = { parametersOf(orderId) }

        val scope = currentKoinScope()
        val store = rememberUpdatedState(parameters)
        val qualifier: String? = null
        val suffix: String? = null
        // Both parts are null, and a Kotlin template prints null as "null", so the tag is
        // "nullnull" and the "default" fallback below is never used.
        val tag: String? = remember(qualifier, scope, suffix) { "$qualifier$suffix" }
        // Outside a screen scope the fallback message itself becomes the key prefix.
        val screenKey = LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"
        val vmClassName: String? = NewThankScreenModel::class.simpleName
        // Example: screen key "s1" gives "s1:ThanksViewModel:nullnull".
        val vmKey = "$screenKey:$vmClassName:${tag ?: "default"}"
        // Same pattern as the container model: records the key as current, then returns the stored
        // model or creates it through Koin with a ScreenModelProvider over store. The cast throws
        // if something of another type was stored under this key.
        return remember(vmKey) {
            ScopeRegistry.stateFlow.value = vmKey
            ScopeRegistry.disposables.getOrPut(vmKey) {
                scope.get<ScreenModel>(NewThankScreenModel::class, null, ScreenModelProvider(store))
            } as NewThankScreenModel
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only orderId; Creator reads it back with readInt, so the two must stay in step if
     * fields are added.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderId)
    }

    /**
     * Identity rests only on orderId, so two screens for the same order are equal, and hashCode
     * below matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewThankScreen) return false

        return orderId == other.orderId
    }

    override fun hashCode(): Int {
        return orderId.hashCode()
    }

    override fun toString(): String {
        return "NewThankScreen(orderId=$orderId)"
    }

    /**
     * Rebuilds the screen from the single int written by writeToParcel; newArray returns an array
     * of nulls of the given size.
     */
    class Creator : Parcelable.Creator<NewThankScreen> {
        override fun createFromParcel(parcel: Parcel): NewThankScreen {
            return NewThankScreen(parcel.readInt())
        }

        override fun newArray(size: Int): Array<NewThankScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewThankScreen> = Creator()
    }

    /**
     * Parameter source for the container model: asks ModelProviderLookup for the shared provider
     * tied to store and calls it.
     */
    class CheckoutStateProvider(
        private val store: State<(() -> ParametersHolder?)?>
    ) : () -> ParametersHolder {

        /**
         * Falls back to an empty holder when no provider is found or the provider returns null.
         */
        override fun invoke(): ParametersHolder {
            return ModelProviderLookup.sharedProvider(store)?.invoke() ?: emptyParametersHolder()
        }
    }

    /**
     * Like CheckoutStateProvider, but resolves through the per-screen lookup; used for the thanks
     * view model.
     */
    class ScreenModelProvider(
        private val store: State<(() -> ParametersHolder?)?>
    ) : () -> ParametersHolder {

        override fun invoke(): ParametersHolder {
            return ModelProviderLookup.screenProvider(store)?.invoke() ?: emptyParametersHolder()
        }
    }
}
