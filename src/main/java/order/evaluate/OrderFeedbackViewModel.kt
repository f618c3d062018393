package order.evaluate

import analytics4.AnalyticsManager
import app.ui.getAppContext
import evaluation.OrderEvaluateSideEffect as EvaluateEvent
import evaluation.EvaluateResult
import evaluation.OrderEvaluateEvent
import evaluation.OrderEvaluateEvent2
import evaluation.OrderEvaluateState
import app.version.InformerMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import cafe.adriel.voyager.core.model.ScreenModel
import navigation.BlockType
import app.checkout2.OrderRepository
import app.flow2.PopupController
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import app.resources2.StringRes as Strings
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.DeliveryFeedback
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.order_evaluate.models.OrderRating
import analytics3.ParamPair

/**
 * Логика оценки заказа (MVI).
 * Получаем все необходимые данные по заказу, создаем заявку на оценку, сабмитим оценку.
 */

/** Обработчик логики экрана оценки. */
internal class OrderFeedbackViewModel(
    private val orderRepository: OrderRepository,
    private val messageRepository: PopupController,
    private val logger: AnalyticsManager
) : StateViewModel<OrderEvaluateState, OrderEvaluateEvent, EvaluateEvent>(OrderEvaluateState()), ScreenModel {

    /** Счетчик попыток отправки оценки. */
    private var attemptCount = 0

    /** Источник[BlockType], с которого пользователь зашёл на экран оценки. */
    private var enteredFrom: BlockType? = null

    /** Задача загрузки причин оценки. */
    private var tipsJob: Job? = null

    /** Номер заказа. */
    private var orderNumber = ""

    /** Идентификатор заказа. */
    private var orderId = -1

    /** Завершаем оценку с сообщением.
     *  @param message - сообщение, которое нужно отобразить. */
    private fun showMessage(message: String?) {
        emitValue(EvaluateEvent.EvaluatingFinished(EvaluateResult(message)))
    }

    /** Запускаем загрузку данных об оцениваемом заказе и устанавливаем его состояние. */
    private fun loadFeedback() {
        scope.launch {
            val data = orderRepository.getOrderTracking(orderId)
            // Any failure to load the order closes the flow without a message.
            if (data is Success) dispatchAction(OrderEvaluateEvent2.OrderLoaded(data.value))
            else if (data is Failure) {
                showMessage(null)
            }
        }
    }

    /** Применяем переданное действие к текущему состоянию и обновляем его. */
    private fun dispatchAction(action: OrderEvaluateEvent2) {
        // Every state change goes through a reducer on the current state, so all updates here are
        // expressed as OrderEvaluateEvent2 actions.
        updateState { action.reduce(state.value) }
    }

    /** Формируем информационное сообщение, зависящее от rating. */
    private fun showRatingMessage() {
        val rate = state.value.stepTwoState.rate
        // A missing step-two rating falls back to the negative title.
        val title = if (rate != null && rate.isPositive) Strings.ratingPositiveTitle else Strings.ratingNegativeTitle
        messageRepository.setPopupMessage(
            InformerMessage(
                title = getAppContext().getString(title),
                message = getAppContext().getString(Strings.ratingMessage)
            )
        )
    }

    /** Загружаем причины оценки заказа. */
    private fun loadTips() {
        // Loading runs at most once per screen: skipped when reasons are already loaded or a
        // previous load is still active, so repeated rating changes do not start parallel
        // requests.
        if (!state.value.reasonsLoaded && (tipsJob == null || tipsJob?.isActive == false)) {
            tipsJob = scope.launch {
                dispatchAction(OrderEvaluateEvent2.ReasonsLoadingStarted)
                val data = orderRepository.getOrderDrafts()
                if (data is Success) {
                    dispatchAction(OrderEvaluateEvent2.FeedbackReasonsLoaded(data.value))
                    // если оценка второго шага уже выбрана, заполняем причины в соответствии с ней
                    state.value.stepTwoState.rate?.let { dispatchAction(OrderEvaluateEvent2.StepTwoRateSelected(it)) }
                } else if (data is Failure) dispatchAction(OrderEvaluateEvent2.NoChange)
            }
        }
    }

    private fun setLoading(checked: Boolean) {
        dispatchAction(OrderEvaluateEvent2.StepTwoNeedForClientCheckBoxSelection(checked))
    }

    /** Запрашиваем оценку заказа, если она ещё не выбрана. */
    private fun loadRating() {
        scope.launch {
            // Shipment data is requested only while no first-step mark exists and an order id has
            // been set; -1 means initialize has not run yet.
            if (state.value.stepOneRate == null && orderId != -1) orderRepository.getOrderShipment(orderId)
        }
    }

    private fun handleFeedbackDone() {
        showRatingMessage()
        // при положительной оценке первого шага предлагаем чаевые
        if (state.value.isDeliveryOrder && state.value.stepOneRate?.isPositive == true) {
            dispatchAction(OrderEvaluateEvent2.TipsShown)
            // запрашиваем ссылку на чаевые
            scope.launch {
                val data = orderRepository.getOrderReceipt(orderId)
                if (data is Success) {
                    dispatchAction(OrderEvaluateEvent2.TipsClosed)
                    val link = data.value.link
                    // A blank link is treated like no tips at all and the flow simply finishes.
                    if (link.isNotBlank()) {
                        dispatchAction(OrderEvaluateEvent2.StepTipsLink(link))
                        emitValue(EvaluateEvent.OpenTipsPage)
                    } else showMessage(null)
                } else if (data is Failure) {
                    dispatchAction(OrderEvaluateEvent2.TipsCollapsed)
                    emitValue(EvaluateEvent.LoadTipsLinkError)
                    showMessage(null)
                }
            }
        } else showMessage(null)
    }

    private fun showGenericError() {
        showMessage(null)
    }

    /** Собираем из состояния [DeliveryFeedback] первого шага и [OrderFeedbackApi],
     *  затем передаем [OrderFeedbackApi] в метод [submitFeedback].
     *  Если оценка не выбрана, завершаем оценку. */
    private fun buildFeedbackRequest() {
        val state = state.value

        // Both marks are required by the request; if either is missing the flow ends with no
        // message instead of sending a partial feedback.
        val stepOneRate = state.stepOneRate ?: run {
            showGenericError(); return
        }
        val stepTwoRate = state.stepTwoState.rate ?: run {
            showGenericError(); return
        }
        // Reasons and comment of the first step are sent only for a non-positive mark; for a
        // positive one they are dropped even if the state still holds them, and the first reason
        // title becomes curierOpinion.
        val stepOneReasons = if (stepOneRate.isPositive) null
        else state.stepOneState.selection

        val stepOne = DeliveryFeedback(
            reasons = stepOneReasons?.map { it.key } ?: emptyList(),
            reasonId = stepOneReasons?.firstOrNull()?.title ?: "",
            comment = (if (stepOneRate.isPositive) null else state.stepOneState.comment) ?: "",
            mark = stepOneRate.mark
        )
        // формируем заявку на отправку
        val feedback = OrderFeedbackApi(
            orderId = orderId,
            clientId = orderNumber.toIntOrNull() ?: 0,
            reasons = state.stepTwoState.selection.map { it.key },
            comment = state.stepTwoState.comment,
            mark = stepTwoRate.mark,
            withReasons = state.stepTwoState.selection.isNotEmpty(),
            courier = if (state.isDeliveryOrder) stepOne else null,
            pickup = if (!state.isDeliveryOrder) stepOne else null,
            needForClient = state.stepTwoState.needForClient
        )
        // отправляем заявку
        submitFeedback(feedback)
    }

    /** Отправляем заявку с оценкой.
     *  При первой ошибке показываем ошибку отправки, при повторной запрашиваем данные заказа и завершаем оценку.
     *  @param feedback - отправляемая заявка. */
    private fun submitFeedback(feedback: OrderFeedbackApi) {
        // attemptCount is never reset, so only the very first submission in this view model's
        // lifetime gets the retry path; every later failure is treated as final and the flow
        // finishes anyway.
        attemptCount++
        dispatchAction(OrderEvaluateEvent2.StepTwoEnabled)
        scope.launch {
            val data = orderRepository.submitOrderFeedback(feedback)
            if (data is Success) {
                dispatchAction(OrderEvaluateEvent2.StepTwoDisabled)
                handleFeedbackDone()
            } else if (data is Failure) {
                // On the first failure the user stays on the screen and can resubmit; from the
                // second failure on, the order items are requested and the flow completes as if
                // the submit had succeeded, so the user is never stuck.
                if (attemptCount <= 1) {
                    dispatchAction(OrderEvaluateEvent2.TipsDismissed)
                    emitValue(EvaluateEvent.SendFeedbackError)
                } else {
                    dispatchAction(OrderEvaluateEvent2.StepTwoDisabled)
                    orderRepository.getOrderTracking(orderId)
                    handleFeedbackDone()
                }
            }
        }
    }

    /** Сохраняем параметры заказа, отправляем событие аналитики и загружаем данные заказа. */
    private fun initialize(
        id: String,
        orderId: Int,
        from: BlockType
    ) {
        // These fields must be set before loadFeedback and any submit, because requests read
        // orderId and orderNumber directly.
        orderNumber = id
        this.orderId = orderId
        enteredFrom = from
        logger.trackCategoryEvent(
            category = "CSI_Feedback_Viewed",
            args = arrayOf(ParamPair("entered_from", from.title)),
            isImmediate = true
        )
        loadFeedback()
    }

    /** Получаем действие UI, обрабатываем и пробрасываем событие на экран, если требуется. */
    override fun handleAction(action: OrderEvaluateEvent) {
        when (action) {
            is OrderEvaluateEvent.RateChanged -> onRatingSelected(action.rate)
            is OrderEvaluateEvent.ReasonSelected -> onTagSelected(action.reason)
            is OrderEvaluateEvent.ReasonSubmitted -> onTagRemoved(action.reason)
            is OrderEvaluateEvent.CommentSent -> onTextConfirmed(action.comment)
            is OrderEvaluateEvent.CommentEdited -> onTextChanged(action.comment)
            is OrderEvaluateEvent.RateSubmitted -> onRatingChanged(action.rate)
            is OrderEvaluateEvent.SubmitRating -> initialize(action.userId, action.rating, action.source)
            is OrderEvaluateEvent.StepTipsYesPressed -> onMessageRequested(action.link)
            is OrderEvaluateEvent.ToggleAnonymous -> setLoading(action.anonymous)
            OrderEvaluateEvent.Skip -> showMessage(null)
            is OrderEvaluateEvent.Done -> dispatchAction(OrderEvaluateEvent2.StepTwoReset)
            OrderEvaluateEvent.Back -> onSkipped()
            OrderEvaluateEvent.Cancel -> onErrorDismissed()
            OrderEvaluateEvent.Retry -> emitValue(EvaluateEvent.OpenStartPage)
            OrderEvaluateEvent.Close -> emitValue(EvaluateEvent.NavigateBack)
            OrderEvaluateEvent.Dismiss -> loadRating()
            is OrderEvaluateEvent.Refresh -> dispatchAction(OrderEvaluateEvent2.StepTwoSubmitted)
            OrderEvaluateEvent.Confirm -> showMessage(null)
            OrderEvaluateEvent.StepTipsNoPressed -> showMessage(null)
            is OrderEvaluateEvent.CommentChanged -> dispatchAction(OrderEvaluateEvent2.StepOneCommentChanged(action.comment))
            is OrderEvaluateEvent.CommentUpdated -> dispatchAction(OrderEvaluateEvent2.StepTwoCommentChanged(action.comment))
        }
    }

    /** Выбор оценки первого шага: при неудовлетворительной оценке загружаем причины и открываем первую страницу,
     *  иначе открываем стартовую страницу.
     *  @param action - оценка заказа. */
    private fun onRatingSelected(action: OrderRating) {
        // A positive first-step mark skips the reasons step and returns to the start page; only a
        // non-positive one loads reasons and opens the first page.
        if (action.isPositive) emitValue(EvaluateEvent.OpenStartPage) else {
            loadTips()
            // переходим на первый этап, если оценка неудовлетворительная
            emitValue(EvaluateEvent.OpenFirstPage)
        }
        // The mark is stored after the navigation event and after loadTips starts, so the page
        // switch does not wait for the reducer.
        dispatchAction(OrderEvaluateEvent2.FirstStepRateSelected(action))
    }

    /** Выбор оценки второго шага, после чего загружаем причины.
     *  @param action - оценка заказа. */
    private fun onRatingChanged(action: OrderRating) {
        dispatchAction(OrderEvaluateEvent2.StepTwoRateSelected(action))
        loadTips()
    }

    /** Переходим на вторую страницу и загружаем причины. */
    private fun onSkipped() {
        emitValue(EvaluateEvent.OpenSecondPage)
        loadTips()
    }

    /** Сохраняем комментарий первого шага и переходим на вторую страницу.
     *  @param action - текст комментария. */
    private fun onTextChanged(action: String) {
        dispatchAction(OrderEvaluateEvent2.StepOneCommentChanged(action))
        emitValue(EvaluateEvent.OpenSecondPage)
    }

    private fun onTagSelected(action: FeedbackReason) {
        dispatchAction(OrderEvaluateEvent2.StepOneSelectionToggled(action))
    }

    /** Переключаем выбор причины второго шага.
     *  @param action - выбранная причина. */
    private fun onTagRemoved(action: FeedbackReason) {
        dispatchAction(OrderEvaluateEvent2.StepTwoSelectionToggled(action))
    }

    /** Сохраняем комментарий второго шага и отправляем оценку.
     *  @param action - текст оценки заказа. */
    private fun onTextConfirmed(action: String) {
        dispatchAction(OrderEvaluateEvent2.StepTwoCommentChanged(action))
        buildFeedbackRequest()
    }

    private fun onErrorDismissed() {
        // завершаем оценку без сообщения
        showMessage(null)
    }

    /** Завершаем оценку с переданным сообщением. */
    private fun onMessageRequested(action: String) {
        showMessage(action)
    }
}
