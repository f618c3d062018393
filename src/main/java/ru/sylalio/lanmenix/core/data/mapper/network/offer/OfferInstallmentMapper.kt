/*
 * Converts installment terms between the network and repo models in both directions. map and
 * mapDto copy the availability flag, checkout text, requirements and reference directly. They hand
 * the nested range to one of two private mapInstallmentRange overloads, and Kotlin chooses the
 * overload by argument type. So map uses the Api-to-Repo version and mapDto uses the Repo-to-Api
 * version.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.installment.OfferInstallmentRangeRepo
import ru.sylalio.lanmenix.core.data.model.offer.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.network.dto.offer.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.dto.offer.installment.OfferInstallmentRangeApi

class OfferInstallmentMapper : RepoNetworkMapperFacade<OfferInstallmentRepo, OfferInstallmentApi> {
    override fun map(networkModel: OfferInstallmentApi): OfferInstallmentRepo {
        return OfferInstallmentRepo(
            isOfferInstallmentAvailable = networkModel.isOfferInstallmentAvailable,
            installmentRange = mapInstallmentRange(networkModel.installmentRange),
            textCheckout = networkModel.textCheckout,
            requirements = networkModel.requirements,
            reference = networkModel.reference
        )
    }

    override fun mapDto(data: OfferInstallmentRepo): OfferInstallmentApi {
        return OfferInstallmentApi(
            isOfferInstallmentAvailable = data.isOfferInstallmentAvailable,
            installmentRange = mapInstallmentRange(data.installmentRange),
            textCheckout = data.textCheckout,
            requirements = data.requirements,
            reference = data.reference
        )
    }

    /**
     * Only map calls this. It copies from and to exactly as they arrive and does not check that
     * from is at most to.
     */
    private fun mapInstallmentRange(networkModel: OfferInstallmentRangeApi): OfferInstallmentRangeRepo {
        return OfferInstallmentRangeRepo(
            from = networkModel.from,
            to = networkModel.to
        )
    }

    /**
     * Only mapDto calls this. It copies the same two bounds back, so a range is unchanged after a
     * full round trip.
     */
    private fun mapInstallmentRange(networkModel: OfferInstallmentRangeRepo): OfferInstallmentRangeApi {
        return OfferInstallmentRangeApi(
            from = networkModel.from,
            to = networkModel.to
        )
    }
}
