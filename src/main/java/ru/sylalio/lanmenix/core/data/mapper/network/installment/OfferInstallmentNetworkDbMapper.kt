/*
 * Builds a database record for installment purchase terms from the network offer. It fills a new
 * realm object field by field and turns the nested range into its own new realm object.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.installment

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.model.offer.installment.OfferInstallmentRangeRealm
import ru.sylalio.lanmenix.core.db.model.offer.installment.OfferInstallmentRealm
import ru.sylalio.lanmenix.core.network.dto.offer.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.dto.offer.installment.OfferInstallmentRangeApi

/**
 * Преобразователь DTO покупка в рассрочку.
 */
class OfferInstallmentNetworkDbMapper : NetworkDbMapper<OfferInstallmentApi, OfferInstallmentRealm> {

    override fun mapDb(data: OfferInstallmentApi) = OfferInstallmentRealm().apply {
        isOfferInstallmentAvailable = data.isOfferInstallmentAvailable
        // Each call creates a new range record rather than reusing one.
        installmentRange = data.installmentRange.mapInstallmentRange()
        textCheckout = data.textCheckout
        requirements = data.requirements
        reference = data.reference
    }

    private fun OfferInstallmentRangeApi.mapInstallmentRange() = OfferInstallmentRangeRealm().apply {
        // The labelled this is needed because inside apply the bare names would resolve to the new
        // range record's own fields.
        from = this@mapInstallmentRange.from
        to = this@mapInstallmentRange.to
    }
}
