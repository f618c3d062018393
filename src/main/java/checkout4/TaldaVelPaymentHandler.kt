package checkout4

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.checkout.state.CheckoutFinishData
import app.order.repo.ProceedOrderRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import payment.order.OrderCallbacks
import payment.order.OrderData
import payment.order.PaymentState
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

/**
 * Класс для управления процессом обработки онлайн-оплаты TaldaVel на этапе оформления заказа.
 *
 * ## Основная логика работы
 *
 * 1. Если TaldaVel SDK включен в Remote Config (`RC_IS_TALDAVEL_SDK_ENABLED`) и у заказа есть
 *  `bankInvoiceId`, состояние переходит в **InProgress** (`buildTaldaVelState`).
 *
 * 2. Иначе, если у заказа есть `paymentDeepLink`, результат оформления публикуется в `events`.
 *
 * 3. Иначе вызывается переключение на устаревший способ оплаты.
 *
 * ## Обработка результата TaldaVel
 *
 * - **Успех**: `taldaVelPending` = `true`, состояние **Finished**, завершение заказа.
 * - **Ошибка**: `taldaVelPending` = `false`, состояние **Finished**, вызов обработчика отмены.
 * - **Закрытие SDK**: если оплата уже прошла успешно — завершение заказа, иначе вызов обработчика отмены.
 *
 * @property remoteConfig Конфигурация удаленного управления для проверки доступности SDK.
 */
class TaldaVelPaymentHandler(
    private val remoteConfig: RemoteConfig,
) {

    /**
     * Флаг успешной оплаты через TaldaVel SDK.
     * Выставляется при успехе и сбрасывается при ошибке.
     * При закрытии SDK определяет, завершать заказ или вызывать обработчик отмены.
     */
    private var taldaVelPending: Boolean = false

    /**
     * `MutableSharedFlow` для публикации результата оформления заказа,
     * когда оплата выполняется по диплинку.
     */
    private val eventChannel = MutableSharedFlow<Any>()
    public val events: SharedFlow<Any> = eventChannel.asSharedFlow()

    /**
     * `MutableStateFlow` для управления текущим состоянием процесса оплаты.
     * Является основным источником данных для состояния. Используется в UI для реагирования на текущие изменения.
     */
    private val stateSource = MutableStateFlow<PaymentState>(value = PaymentState.Initial)
    public val state = stateSource.asStateFlow()

    /**
     * Обрабатывает процесс оплаты в зависимости от доступных данных и настроек.
     *
     * @param result Данные after оформления заказа.
     * @param finish Метод для завершения процесса оформления заказа.
     * @param cancel Метод, вызываемый при ошибке или отмене оплаты через TaldaVel.
     * @param changeMethodLegacy Переключение на устаревший способ оплаты.
     */
    suspend fun handlePayment(
        result: ProceedOrderRepo,
        finish: (CheckoutFinishData) -> Unit,
        cancel: () -> Unit,
        changeMethodLegacy: () -> Unit,
    ) {
        when {
            // Checked first, so a TaldaVel invoice wins even when a deep link is also present; a
            // blank invoice id falls through.
            remoteConfig.getBoolean(RemoteConfigKey.RC_IS_TALDAVEL_SDK_ENABLED) &&
                result.bankInvoiceId.isNotBlank() -> {
                // The callbacks passed on are wrapped so the state becomes Finished before the
                // outer finish or cancel runs.
                stateSource.emit(
                    value = buildTaldaVelState(
                        result = result,
                        finish = {
                            stateSource.value = PaymentState.Finished
                            finish(it)
                        },
                        cancel = {
                            stateSource.value = PaymentState.Finished
                            cancel()
                        },
                    )
                )
            }

            // A deep link is only used when the SDK branch did not match.
            result.paymentDeepLink.isNotBlank() -> {
                // With no replay or buffer, emit suspends until every current collector takes the
                // value, and with no collectors the result is lost.
                eventChannel.emit(value = result)
            }

            else -> {
                // Reached when the SDK is off or the invoice id is blank, and no deep link exists.
                changeMethodLegacy()
            }
        }
    }

    /**
     * Создает состояние `PaymentState.InProgress` для инициализации TaldaVel.
     *
     * @param result Данные о заказе.
     * @param finish Метод завершения оформления заказа.
     * @param cancel Метод, вызываемый при ошибке или отмене оплаты.
     * @return Состояние TaldaVel.
     */
    private fun buildTaldaVelState(
        result: ProceedOrderRepo,
        finish: (CheckoutFinishData) -> Unit,
        cancel: () -> Unit,
    ): PaymentState {
        // apiKey and merchantLogin become empty strings when taldaVel is null; building the state
        // does not stop.
        val orderData = OrderData(
            bankInvoiceId = result.bankInvoiceId,
            orderId = result.orderId.toString(),
            apiKey = result.taldaVel?.apiKey.orEmpty(),
            merchantLogin = result.taldaVel?.merchantLogin.orEmpty(),
        )

        // taldaVelPending is a field of the handler, so onCancel sees what the last onSuccess or
        // onError set.
        val orderCallbacks = OrderCallbacks(
            onSuccess = {
                taldaVelPending = true
                finish(CheckoutFinishData(result.orderId, ThankPagePaymentType.SberOnline(result.orderId)))
            },
            onError = { _ ->
                taldaVelPending = false
                cancel()
            },
            onCancel = {
                if (taldaVelPending) {
                    // After a success onSuccess has already called finish, so closing the SDK
                    // calls it again for the same order.
                    finish(CheckoutFinishData(result.orderId, ThankPagePaymentType.SberOnline(result.orderId)))
                } else {
                    // Reached when no success was recorded, including after onError.
                    cancel()
                }
            },
        )

        // The UI receives these callbacks through the InProgress state.
        return PaymentState.InProgress(orderData, orderCallbacks)
    }
}
