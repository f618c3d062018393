package ru.sylalio.lanmenix.order_evaluate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import navigation.BlockType
import designsystem.EaptekaBottomSheetContent
import di.currentScope
import effects.observeLifecycle
import evaluation.EvaluateEvent
import evaluation.OrderEvaluateEvent
import events.EventWrapper as Event
import kotlinx.parcelize.Parcelize
import navigation.renderScreen
import util.params.ParametersHolder
import params.emptyParametersHolder
import app.resources2.StringRes
import router.SingleScreenRouterProvider
import routing.localBottomSheetState
import routing.localRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateFirstPageScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateSecondPageScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateStartPageScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateTipsPageScreen
import screenmodel.ScreenModel
import screenmodel.ScreenModelStore
import app.format.ToastHelper

/**
 * Шторка с мультистраничным диалогом оценки заказа.
 */
@Parcelize
internal class OrderEvaluateBottomSheetScreen(
    private val orderId: Int,
    private val userId: String,
    private val source: BlockType,
) : ParcelableScreen {

    @Composable
    override fun Content() = SingleScreenRouterProvider(this, key, true) { _ ->
        val routerState = localRouter
        val scope = currentScope()
        // Always null here, so the model gets empty parameters.
        val storage = rememberUpdatedState<(() -> ParametersHolder)?>(null)
        val factory = remember<String?>(null, scope) { null }
        // Модель шторки хранится в ScreenModelStore по ключу роутера
        val modelName =
            "${routerState.key}:${OrderEvaluatePagedBottomSheetScreenModel::class.simpleName}:${factory ?: "default"}"
        // The model is cached in ScreenModelStore under a key built from the router key, the class
        // name and the factory ("default" while factory is null), so it outlives recomposition and
        // is shared by every page in this sheet's stack.
        val viewModel: OrderEvaluatePagedBottomSheetScreenModel = remember(modelName) {
            ScreenModelStore.lastScreenModelKey.value = modelName
            ScreenModelStore.screenModels.getOrPut(modelName) {
                scope.get<ScreenModel>(OrderEvaluatePagedBottomSheetScreenModel::class, null) {
                    storage.value?.invoke() ?: emptyParametersHolder()
                }
            } as OrderEvaluatePagedBottomSheetScreenModel
        }
        val bottomSheetState = localBottomSheetState
        val context = LocalContext.current
        val toastHelper = remember { ToastHelper(context) }

        // "Вручную" вызываем переход на первый экран в стеке шторки
        bottomSheetState.push(OrderEvaluateStartPageScreen())

        // SubmitRating is dispatched before Start so the model has the order, user and source when
        // the flow begins; Dismiss runs when the screen leaves composition.
        observeLifecycle(
            onCreate = {
                viewModel.dispatch(
                    OrderEvaluateEvent.SubmitRating(
                        userId = userId,
                        orderId = orderId,
                        source = source,
                    ),
                )
                viewModel.dispatch(OrderEvaluateEvent.Start)
            },
            onDispose = {
                viewModel.dispatch(OrderEvaluateEvent.Dismiss)
            },
        )

        val events = viewModel.eventsFlow
        val lifecycleOwner = LocalLifecycleOwner.current
        // The collector runs only while the lifecycle is at least STARTED and restarts on return,
        // so events emitted while stopped are handled once collection resumes, if the flow still
        // holds them; getContentIfNotHandled keeps a replayed event from being handled twice.
        LaunchedEffect(events) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event?.getContentIfNotHandled()?.let {
                        when (it) {
                            EvaluateEvent.NavigateBack -> bottomSheetState.pop()
                            EvaluateEvent.OpenFirstPage -> bottomSheetState.push(OrderEvaluateFirstPageScreen())
                            EvaluateEvent.OpenSecondPage -> bottomSheetState.push(OrderEvaluateSecondPageScreen())
                            is EvaluateEvent.OpenTipsPage -> bottomSheetState.push(OrderEvaluateTipsPageScreen())
                            EvaluateEvent.OpenStartPage -> bottomSheetState.push(OrderEvaluateStartPageScreen())
                            is EvaluateEvent.EvaluatingFinished -> {
                                // The result goes to the parent router under the key
                                // "evaluate_dialog"; a missing text is sent as an empty string,
                                // and without a parent nothing is emitted.
                                routerState.parent?.callbacks?.let { callbacks ->
                                    val result = it.result.text ?: ""
                                    callbacks.getResultFlow(String::class.java.name, "evaluate_dialog")
                                        .tryEmit(Event(result))
                                }
                                // Closes the whole sheet through the parent's sheet state; the
                                // local pop only steps back one page.
                                routerState.parent?.bottomSheetState?.pop()
                            }
                            EvaluateEvent.SendFeedbackError -> {
                                toastHelper.showStringRes(StringRes.sendFeedbackError)
                            }
                            EvaluateEvent.LoadTipsLinkError -> {
                                toastHelper.showStringRes(StringRes.loadTipsLinkError)
                            }
                        }
                    }
                }
            }
        }

        // Scrolling is off, so each page handles its own layout.
        EaptekaBottomSheetContent(isScrollable = false) {
            bottomSheetState.currentScreen.renderScreen(
                content = { screen -> screen.Content() },
            )
        }
    }

    companion object
}
