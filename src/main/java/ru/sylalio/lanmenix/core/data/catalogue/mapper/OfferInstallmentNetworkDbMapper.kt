/*
 * Converts offer installment data from the API into the database model, with the nested range
 * built by a private helper.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import app.offer.installment.OfferInstallmentDbModel
import app.offer.installment.OfferInstallmentRangeDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.offer.dto.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.offer.dto.installment.OfferInstallmentRangeApi

class OfferInstallmentNetworkDbMapper : NetworkDbMapper<OfferInstallmentApi, OfferInstallmentDbModel> {

    /**
     * Copies the from and to bounds unchanged.
     */
    private fun mapInstallmentRange(range: OfferInstallmentRangeApi): OfferInstallmentRangeDbModel {
        return OfferInstallmentRangeDbModel(
            from = range.from,
            to = range.to
        )
    }

    /**
     * Unlike OfferInstallmentDbRepoMapper.map, this does no null check on the range, because the
     * helper takes a non-null argument and the API model must supply one. The other four fields
     * are copied as received.
     */
    override fun mapDb(data: OfferInstallmentApi): OfferInstallmentDbModel {
        return OfferInstallmentDbModel(
            isOfferInstallmentAvailable = data.isOfferInstallmentAvailable,
            installmentRange = mapInstallmentRange(data.installmentRange),
            textCheckout = data.textCheckout,
            requirements = data.requirements,
            reference = data.reference
        )
    }
}
