package ru.sylalio.lanmenix.core.data.catalogue.model.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field; a
 * missing flag reads as false, hiding the installment block.
 */
@Serializable
data class OfferInstallmentRepo(
    /** признак для отображения блока рассрочки */
    var isOfferInstallmentAvailable: Boolean = false,
    var installmentRange: OfferInstallmentRangeRepo = OfferInstallmentRangeRepo(),
    /** Текст в шторке для рассрочки */
    var textCheckout: String = "",
    /** Требования в шторке для рассрочки */
    var requirements: String = "",
    var reference: String = "",
) : RepoModel
