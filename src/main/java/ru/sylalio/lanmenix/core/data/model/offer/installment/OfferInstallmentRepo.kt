package ru.sylalio.lanmenix.core.data.model.offer.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every property has a default, so kotlinx.serialization can decode input lacking any field;
 * absent strings become empty and availability becomes false.
 */
@Serializable
data class OfferInstallmentRepo(
    var isOfferInstallmentAvailable: Boolean =
        false,  // [Boolean] Доступен ли сейчас обещанный платеж
    var installmentRange: OfferInstallmentRangeRepo =
        OfferInstallmentRangeRepo(), // [OfferInstallmentRangeRepo] Доступная сумма обещанного платежа
    var textCheckout: String = "",  // Текст при покупке
    var requirements: String = "",  // Требования
    var reference: String = "",
) : RepoModel
