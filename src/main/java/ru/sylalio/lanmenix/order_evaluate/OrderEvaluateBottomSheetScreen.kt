/*
 * Runs an order rating flow inside a bottom sheet. The screen puts the start page on the sheet's
 * page stack and draws whichever page is on top. A model shared per router key gets SubmitRating
 * on create and Dismiss on dispose. Its side effects are collected while the lifecycle is at least
 * STARTED. They push or pop pages or show error toasts. On finish, they hand the tips link to the
 * parent router's "evaluate_dialog" result flow and close the parent's sheet.
 */
package ru.sylalio.lanmenix.order_evaluate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import navigation.BlockType
import bottomsheet.EaptekaBottomSheetContent
import org.koin.compose.currentKoinScope
import app.ui.compose.observeLifecycle
import evaluation.OrderEvaluateSideEffect as EvaluateEvent
import evaluation.OrderEvaluateEvent
import events.EventWrapper as Event
import kotlinx.parcelize.Parcelize
import navigation.compose.renderIn
import order.evaluate.OrderFeedbackViewModel
import app.resources2.StringRes
import router.SingleScreenRouterProvider
import routing.compose.localBottomSheetState
import routing.compose.localRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateFirstPageScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateSecondPageScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateStartPageScreen
import ru.sylalio.lanmenix.order_evaluate.pages.OrderEvaluateTipsPageScreen
import cafe.adriel.voyager.core.model.ScreenModelStore
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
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
        // The model is obtained before the lifecycle callbacks and the collector below, so both
        // dispatch to and read from this one instance.
        val viewModel = rememberOrderEvaluateModel()
        val bottomSheetState = localBottomSheetState
        val context = LocalContext.current
        // Remembered so that recompositions reuse one ToastHelper for this context rather than
        // building a new one each time.
        val toastHelper = remember { ToastHelper(context) }

        // "Вручную" вызываем переход на первый экран в стеке шторки
        if (bottomSheetState.peek() == null) bottomSheetState.push(OrderEvaluateStartPageScreen())

        // SubmitRating is dispatched on create so the model has the order, user and source when
        // the flow begins; Dismiss runs when the screen leaves composition.
        observeLifecycle(
            onCreate = {
                viewModel.dispatch(
                    OrderEvaluateEvent.SubmitRating(userId, orderId, source),
                )
            },
            onDispose = {
                viewModel.dispatch(OrderEvaluateEvent.Dismiss)
            },
        )

        val events = viewModel.eventsFlow
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow, so collection restarts only if the model exposes a different flow.
        LaunchedEffect(events) {
            // Collection is cancelled when the lifecycle falls below STARTED and restarts on
            // return, so side effects are handled only while the screen is at least started.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Wrapped events for which getContentIfNotHandled returns null are skipped.
                events.collect { event ->
                    event.getContentIfNotHandled()?.let {
                        when (it) {
                            // NavigateBack pops only this sheet's own page stack, not the
                            // parent's.
                            EvaluateEvent.NavigateBack -> bottomSheetState.pop()
                            EvaluateEvent.OpenFirstPage -> bottomSheetState.push(OrderEvaluateFirstPageScreen())
                            EvaluateEvent.OpenSecondPage -> bottomSheetState.push(OrderEvaluateSecondPageScreen())
                            is EvaluateEvent.OpenTipsPage -> bottomSheetState.push(OrderEvaluateTipsPageScreen())
                            // OpenStartPage pushes a fresh start page instead of popping back, so
                            // the stack can hold more than one start page.
                            EvaluateEvent.OpenStartPage -> bottomSheetState.push(OrderEvaluateStartPageScreen())
                            is EvaluateEvent.EvaluatingFinished -> {
                                // With no parent router or no callbacks nothing is emitted, but
                                // the parent sheet is still popped below if it exists.
                                routerState.parent?.callbacks?.let { callbacks ->
                                    val result = it.result.tipsLink ?: ""
                                    // A null tipsLink becomes an empty string, so listeners keyed
                                    // by String's class name and "evaluate_dialog" always receive
                                    // a String. tryEmit does not suspend, and its Boolean result
                                    // is ignored.
                                    callbacks.getResultFlow<String>(String::class.java.name, "evaluate_dialog")
                                        .tryEmit(Event(result))
                                }
                                // Runs after the emit, so the result is offered before the
                                // parent's sheet is popped.
                                routerState.parent?.bottomSheetState?.pop()
                            }
                            // Feedback errors only show a toast; the page stack stays as it is.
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

        EaptekaBottomSheetContent(isScrollable = false) {
            // Only the top page is rendered; an empty stack renders nothing, though the push above
            // seeds it on first composition.
            bottomSheetState.peek()?.let { screen -> renderIn(routerState, screen, sheetKey = true) }
        }
    }

    companion object
}

/**
 * The sheet's model: one per sheet router, kept in ScreenModelStore under the router's key, so the
 * sheet and each of its pages (drawn under the same router) share it.
 */
@OptIn(InternalVoyagerApi::class)
@Composable
internal fun rememberOrderEvaluateModel(): OrderFeedbackViewModel {
    val routerKey = localRouter.key
    val scope = currentKoinScope()
    // Keyed on the router key, so the store lookup runs again only if that key changes.
    return remember(routerKey) {
        // getOrPut returns the model already stored for this key and "default" tag, or resolves
        // one from the current Koin scope and stores it.
        ScreenModelStore.getOrPut(routerKey, "default") { scope.get<OrderFeedbackViewModel>() }
    }
}
