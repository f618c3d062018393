/*
 * Maps an offer's installment terms between network and repository models, in both directions.
 * Four fields are copied directly. The nested range goes through a private mapInstallmentRange
 * overload, which the compiler chooses from the argument type, so map and mapDto each call the
 * matching one.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRangeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.offer.dto.installment.OfferInstallmentRangeApi

class OfferInstallmentMapper : RepoNetworkMapperFacade<OfferInstallmentRepo, OfferInstallmentApi> {

    /**
     * Used by map: copies the from and to bounds of the range exactly as given.
     */
    private fun mapInstallmentRange(range: OfferInstallmentRangeApi): OfferInstallmentRangeRepo = OfferInstallmentRangeRepo(
        from = range.from,
        to = range.to,
    )

    /**
     * Overload for the repo-to-network direction. mapDto picks it because its argument is an
     * OfferInstallmentRangeRepo.
     */
    private fun mapInstallmentRange(range: OfferInstallmentRangeRepo): OfferInstallmentRangeApi = OfferInstallmentRangeApi(
        from = range.from,
        to = range.to,
    )

    override fun map(networkModel: OfferInstallmentApi): OfferInstallmentRepo = OfferInstallmentRepo(
        isOfferInstallmentAvailable = networkModel.isOfferInstallmentAvailable,
        installmentRange = mapInstallmentRange(networkModel.installmentRange),
        textCheckout = networkModel.textCheckout,
        requirements = networkModel.requirements,
        reference = networkModel.reference,
    )

    override fun mapDto(data: OfferInstallmentRepo): OfferInstallmentApi = OfferInstallmentApi(
        isOfferInstallmentAvailable = data.isOfferInstallmentAvailable,
        installmentRange = mapInstallmentRange(data.installmentRange),
        textCheckout = data.textCheckout,
        requirements = data.requirements,
        reference = data.reference,
    )
}
