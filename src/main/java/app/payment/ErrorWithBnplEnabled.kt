package app.payment

import spay.sdk.domain.model.response.ErrorEntity

/**
 * Ошибка оплаты для ситуации с включённым BNPL
 */
data class ErrorWithBnplEnabled(
    val sPayApiError: ErrorEntity,
    val payInFull: PayInFull,
) : ResultBase()
