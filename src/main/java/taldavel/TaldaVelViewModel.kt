package taldavel

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.order.model.OrderInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import payment.order.OrderCallbacks
import payment.order.OrderData
import payment.order.PaymentState
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/**
 * Управляет процессом оплаты через СберPay SDK.
 * Обрабатывает различные сценарии оплаты и предоставляет состояние для UI.
 */
internal class TaldaVelViewModel(
    private val remoteConfig: RemoteConfig,
    private val logger: Logger
) {
    /**
     * Starts at Initial and changes only through startPayment and the SDK callbacks. The URL and
     * fallback branches never touch it.
     */
    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Initial)

    val stateFlow: StateFlow<PaymentState> = paymentState.asStateFlow()

    /**
     * Set by onSuccess and cleared by onError. If the SDK reports cancel after a success, onCancel
     * checks this flag and treats the cancel as a finished payment instead of a user cancellation.
     */
    private var waitingForResult = false

    /**
     * Начинает процесс оплаты на основе информации о заказе
     */
    suspend fun startPayment(
        orderInfo: OrderInfo,
        onTaldaVel: (FinishData) -> Unit,
        onPaymentUrl: () -> Unit,
        onCancel: () -> Unit,
        onFallback: () -> Unit
    ) {
        // Проверяем, включен ли TaldaVel SDK
        val isTaldaVelSdkEnabled = remoteConfig.isEnabled(
            RemoteConfigKey.RC_IS_TALDAVEL_SDK_ENABLED
        )

        // The order of the checks matters. The SDK is used only when it is enabled and
        // bankInvoiceId is not blank. A blank paymentUrl, with the SDK unusable, goes to
        // onFallback.
        when {
            // Случай 1: TaldaVel SDK включен и есть bankInvoiceId - используем SDK
            isTaldaVelSdkEnabled && orderInfo.sberProps.bankInvoiceId.isNotBlank() -> {
                // Only this branch sets the state to InProgress; both of its callbacks later set
                // it to Finished, so a UI collecting stateFlow sees a single terminal value either
                // way.
                paymentState.emit(
                    createPaymentState(
                        orderInfo,
                        onFinished = { finishData ->
                            paymentState.value = PaymentState.Finished
                            onTaldaVel(finishData)
                        },
                        onCancelled = {
                            paymentState.value = PaymentState.Finished
                            onCancel()
                        }
                    )
                )
            }

            // Случай 2: TaldaVel SDK выключен или bankInvoiceId пустой, но есть paymentUrl - используем URL
            orderInfo.paymentUrl.isNotBlank() -> {
                // The state stays Initial here, and the caller handles navigation by URL.
                onPaymentUrl()
            }

            // Случай 3: ни SDK, ни paymentUrl использовать нельзя
            else -> {
                onFallback()
            }
        }
    }

    /**
     * Создает состояние процесса оплаты на основе информации о заказе.
     *
     * @param orderInfo Информация о заказе с данными для оплаты
     * @param onFinished Callback для успешного завершения оплаты
     * @param onCancelled Callback для отмены оплаты пользователем
     * @return [PaymentState.InProgress] состояние процесса оплаты
     */
    private fun createPaymentState(
        orderInfo: OrderInfo,
        onFinished: (finishData: FinishData) -> Unit,
        onCancelled: () -> Unit,
    ) = PaymentState.InProgress(
        orderData = OrderData(
            bankInvoiceId = orderInfo.sberProps.bankInvoiceId,
            orderId = orderInfo.id.toString(),
            apiKey = orderInfo.sberProps.taldavelSdkApiKey,
            merchantLogin = orderInfo.sberProps.merchantLogin
        ),
        callbacks = OrderCallbacks(
            onSuccess = {
                waitingForResult = true
                onFinished(
                    FinishData(
                        orderId = orderInfo.id.toString(),
                        paymentType = ThankPagePaymentType.SberOnline(orderInfo.id)
                    )
                )
            },
            onError = {
                logger.log(LogErrorType.PaymentError(it ?: ""))
                waitingForResult = false
                onCancelled()
            },
            onCancel = {
                if (waitingForResult)
                    onFinished(
                        FinishData(
                            orderId = orderInfo.id.toString(),
                            paymentType = ThankPagePaymentType.SberOnline(orderInfo.id)
                        )
                    )
                else
                    onCancelled()
            }
        )
    )
}
