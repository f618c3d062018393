/*
 * Serializable network model wrapping one date.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * Needs a contextual Date serializer registered; a missing date defaults to the decoding time.
 */
@Serializable
data class InstallmentPaymentDateApi(
    @Contextual
    val date: Date = Date()
) : NetworkModel
