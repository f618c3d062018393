package app.payment

import spay.sdk.domain.model.FakeBankAuthData

/**
 * Builds a [FakeBankAuthData] from the session id response and publishes it to [PaymentRepository.authDataFlow].
 */
internal suspend fun FetchSessionIdCoroutine(repository: PaymentRepository) {
    // The response may be null, and then state and nonce are published as null.
    val response = repository.paymentStateHolder.getSessionIdResponse()

    // Publishing replaces any earlier value in the flow.
    repository.authDataFlow.value = FakeBankAuthData(
        true,
        response?.state,
        response?.nonce,
        "E9604229-C3CC-D584-070A-DE59D36A78C3"
    )
}
