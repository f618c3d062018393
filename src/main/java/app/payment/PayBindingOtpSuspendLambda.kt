package app.payment

import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.request.PayBindingOtpRequestBody

/**
 * Блок корутины, отправляющий запрос PayBindingOtp
 */
fun OtpHelper.payBindingOtp(): suspend CoroutineScope.() -> Unit = {
    val payBindingOtpRequestBody = PayBindingOtpRequestBody(
        sPayDataContract.getOtp(),
    )
    payBindingRepository.payBindingOtp(payBindingOtpRequestBody, kotlinx.coroutines.Dispatchers.IO)
}
