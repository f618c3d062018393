/*
 * Shows the post-checkout thank-you page for one order and turns the screen model's effects into
 * navigation and in-app notifications. ThankScreen carries the order id and optional payment type;
 * both are passed to the Koin-built screen model and saved through Parcelable. RenderState
 * resolves its collaborators from composition locals and Koin, then sets up three things:
 * lifecycle hooks, a collector for the evaluation result, and a collector for UI effects. After
 * that it draws ThankScreenContent. Both collectors run only while the lifecycle is at least
 * STARTED, so effects and results are not handled while the screen is stopped.
 */
package ru.sylalio.lanmenix.valtedor.thank

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.command.ShowCategoryCommand
import app.command.ShowHistoryCommand
import app.command.ShowOrderTallaVoCommand as ShowPillBoxCommand
import app.command.ShowTabOnMainCommand
import app.command.ShowTabOnMainCommand.Tab
import app.image.ImageLoader2
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import kotlinx.coroutines.delay
import app.ui.compose.observeLifecycle
import events.ScreenEvent
import logging.Logger
import navigation.CheckoutEvaluateRepository
import navigation.ChatNavigator
import inappnotification2.localController as LocalInAppNotificationController
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import checkout.payment.screen.PaymentScreenFactory
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.router.CommandRouter
import routing.compose.getActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishContainerModel
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.koinNavigatorScreenModel as rememberContainer
import screenmodel.rememberKoinScreenModel as screenModel
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishEvent
import app.checkout.thanks.ThankPageAction.OnFinishEvaluation
import app.checkout.thanks.OpenAcquiring
import app.checkout.thanks.ThankPageEffect
import thankpage.OpenCart
import thankpage.OpenCatalogue
import thankpage.OpenCategory
import app.checkout.thanks.OpenEvaluate
import thankpage.OpenOrder
import thankpage.OpenPayment
import app.checkout.thanks.OpenTallaVo
import thankpage.OpenProfileHistory
import thankpage.OpenProfileOrders
import app.checkout.thanks.ThankPageAction
import app.checkout.thanks.ThankState
import app.checkout.thanks.OpenProduct
import app.checkout.thanks.OpenProfile
import app.command.ShowOfferCommand
import checkout.finish.thank.ThankPageViewModel as ThankScreenModel
import checkout.finish.thank.ThankScreenContent

/**
 * Equality, hashing, toString and parceling are written out by hand, and each of them uses exactly
 * orderId and paymentType. Two instances with the same order and payment type therefore count as
 * the same screen.
 */
class ThankScreen(
    private val orderId: Int,
    private val paymentType: ThankPagePaymentType?,
) : SingleStateScreen<ThankState, ThankPageAction, ThankPageEffect, ThankScreenModel>(), Parcelable {

    /**
     * State and actions come from the base SingleStateScreen. This method only subscribes to
     * effects and results, then delegates drawing to ThankScreenContent with the same onAction
     * callback.
     */
    @Composable
    override fun RenderState(
        state: ThankState,
        uiEffect: SharedFlow<EventWrapper<ThankPageEffect>?>,
        onAction: (ThankPageAction) -> Unit
    ) {
        val context = LocalContext.current
        val router = getLocalRouter()
        val notificationController = LocalInAppNotificationController.current

        // The container model is scoped to the local router rather than to this screen. Events
        // dispatched to it reach the surrounding checkout-finish flow.
        val containerModel = router.rememberContainer<CheckoutFinishContainerModel>()
        val logger = koinInject<Logger>()
        val commandRouter = koinInject<CommandRouter>()
        // This callback buffer is where other screens leave results. Below, it is read by type
        // name and tag.
        val resultBuffer = router.callbacks

        val chatNavigator = koinInject<ChatNavigator>()
        val checkoutRepository = koinInject<CheckoutEvaluateRepository>()
        val imageLoader = koinInject<ImageLoader2>()

        // On every start, the screen view is logged and the container gets
        // CheckoutFinishEvent.Back. On every resume, the screen model gets OnResume, so both run
        // again each time the user returns to this screen.
        observeLifecycle(
            onStart = {
                logger.log(ScreenEvent("ThankScreen"))
                containerModel.dispatch(CheckoutFinishEvent.Back)
            },
            onResume = { onAction(ThankPageAction.OnResume) }
        )

        // A result is matched by the boxed Boolean class name ("java.lang.Boolean") together with
        // the tag. Whatever publishes the evaluation result must use this same tag and type.
        val evaluateResult =
            resultBuffer.getResultFlow<Boolean>(
                className = Boolean::class.javaObjectType.name,
                tag = "checkout_evaluate_result",
            )
        val lifeCycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(evaluateResult) {
            // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
            // restarts it on the next start. Results that arrive while stopped are therefore not
            // collected at that moment.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                evaluateResult.collect {
                    // A wrapper that unwraps to null is ignored. Only a present value, true or
                    // false alike, produces OnFinishEvaluation, and the Boolean value itself is
                    // not read.
                    if (it.unwrap() == null) return@collect

                    onAction(OnFinishEvaluation)
                }
            }
        }

        val effectLifeCycle = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            // This follows the same STARTED-bound pattern as above. Effects are handled one at a
            // time in emission order, because each branch runs inside collect.
            effectLifeCycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    val effect = event?.unwrap() ?: return@collect
                    // Most branches route a ShowTabOnMainCommand, which selects a main tab and can
                    // carry a follow-up command. For example, OpenCategory switches to CATALOGUE
                    // and then shows that category, while OpenCatalogue does the same but marks it
                    // as a deeplink.
                    when (effect) {
                        is OpenCart -> {
                            // Cart and profile (handled further down) switch tabs with no
                            // follow-up command.
                            commandRouter.route(ShowTabOnMainCommand(Tab.CART))
                        }

                        is OpenCatalogue -> commandRouter.route(
                            ShowTabOnMainCommand(
                                tab = Tab.CATALOGUE,
                                next = ShowCategoryCommand(effect.id, isDeeplink = true)
                            )
                        )

                        is OpenCategory -> commandRouter.route(
                            ShowTabOnMainCommand(
                                tab = Tab.CATALOGUE,
                                next = ShowCategoryCommand(effect.id)
                            )
                        )

                        is OpenOrder -> commandRouter.route(
                            ShowTabOnMainCommand(
                                tab = Tab.PROFILE,
                                next = ShowHistoryCommand(effect.id)
                            )
                        )

                        is OpenProfileOrders -> commandRouter.route(
                            ShowTabOnMainCommand(
                                tab = Tab.PROFILE,
                                next = ShowHistoryCommand(effect.id, true)
                            )
                        )

                        is OpenProfileHistory -> commandRouter.route(
                            ShowTabOnMainCommand(
                                tab = Tab.PROFILE,
                                next = ShowHistoryCommand()
                            )
                        )

                        is OpenTallaVo -> commandRouter.route(
                            ShowTabOnMainCommand(
                                tab = Tab.PROFILE,
                                next = ShowPillBoxCommand(
                                    orderNumber = effect.orderId,
                                    ordersIds = effect.productsIds,
                                )
                            )
                        )

                        is ThankPageEffect.ShowNotice -> notificationController.show(
                            title = context.getString(StringRes.payment_is_processed),
                            message = context.getString(StringRes.button_later_pay),
                            imageId = DrawableIds.ic_notice
                        )

                        is ThankPageEffect.ShowError -> notificationController.show(
                            title = context.getString(effect.titleRes),
                            message = context.getString(effect.messageRes),
                        )

                        is ThankPageEffect.ShowMessage -> notificationController.show(title = effect.title, message = effect.message)

                        is OpenProduct -> commandRouter.route(
                            ShowTabOnMainCommand(tab = Tab.CATALOGUE, next = ShowOfferCommand(offerId = effect.id, isDeepLink = false))
                        )

                        is OpenProfile -> commandRouter.route(ShowTabOnMainCommand(Tab.PROFILE))

                        is OpenPayment -> {
                            // The operator chat is pushed on the activity-level router, so this
                            // thank screen stays beneath it in the back stack.
                            getActivityRouter().state.push(
                                chatNavigator.createOperatorChatScreen(
                                    context = context,
                                    orderId = effect.orderId.toString(),
                                )
                            )
                        }

                        is OpenAcquiring -> {
                            // The payment screen replaces the top entry of the local router's
                            // stack instead of being pushed on top of it, so going back does not
                            // return to that replaced entry.
                            router.state.replaceTop(
                                PaymentScreenFactory.createPaymentScreen(
                                    ctxt = context,
                                    link = effect.link,
                                    orderNumber = effect.orderId

                                )
                            )
                        }

                        is OpenEvaluate -> {
                            // This waits one second before opening the evaluation sheet. Because
                            // the wait runs inside collect, any later effects queue behind it. If
                            // the lifecycle falls below STARTED during the wait, the coroutine is
                            // cancelled and the sheet is never pushed.
                            delay(1000)
                            // The evaluation screen goes on the bottom-sheet stack, keyed by order
                            // and user. Its result is expected back through the
                            // "checkout_evaluate_result" tag collected above.
                            router.bottomSheetState.push(
                                checkoutRepository.statusFlowFor(
                                    effect.orderId,
                                    effect.userId
                                )

                            )
                        }
                    }
                }
            }
        }

        // The imageLoader comes from Koin here and is passed in, so the content composable does
        // not resolve it itself.
        ThankScreenContent(
            state = state,
            onAction = onAction,
            imageLoader = imageLoader

        )
    }

    /**
     * The parameter order orderId, then paymentType, has to match the order in which the screen
     * model's Koin definition reads its parameters.
     */
    @Composable
    override fun rememberScreenModel(): ThankScreenModel = screenModel {
        parametersOf(orderId, paymentType)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThankScreen) return false

        if (orderId != other.orderId) return false
        if (paymentType != other.paymentType) return false

        return true
    }

    /**
     * This uses the usual 31-multiplier combination, with a null paymentType counting as 0. For
     * example, orderId 5 with a null paymentType gives 31 * 5 + 0 = 155.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThankScreen(orderId=$orderId, paymentType=$paymentType)"
    }

    /**
     * Fields are written as int then parcelable. createFromParcel must read them back in exactly
     * this order, or the restored values will be wrong.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderId)
        dest.writeParcelable(paymentType, flags)
    }


    /**
     * The Parcelable mechanism looks up this companion through its required name, CREATOR. It
     * reads the fields in the same order writeToParcel wrote them, using this class's class loader
     * to load the payment type.
     */
    companion object CREATOR : Parcelable.Creator<ThankScreen> {
        override fun createFromParcel(parcel: Parcel) = ThankScreen(
            orderId = parcel.readInt(),
            paymentType = parcel.readParcelable(ThankScreen::class.java.classLoader)
        )

        /**
         * This returns an array of nulls of the requested size, which the Parcelable machinery
         * fills in when reading typed arrays.
         */
        override fun newArray(size: Int): Array<ThankScreen?> = arrayOfNulls(size)
    }
}
