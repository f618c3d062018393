/*
 * Submits the request's input to the OTP code use case, with Dispatchers.IO as the dispatcher.
 */
package app.payment

import kotlinx.coroutines.Dispatchers

internal suspend inline fun FullEmissionViewModel.processPayment(request: ScanConfig) {
    createSdkOtpCodeUseCase.submitState(request.input, Dispatchers.IO)
}
