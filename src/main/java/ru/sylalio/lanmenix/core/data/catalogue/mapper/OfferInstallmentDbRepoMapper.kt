/*
 * Converts offer installment data both ways between the repository and database models. The nested
 * range goes through two private overloads of mapInstallmentRange, and the compiler picks one by
 * argument type. Reading accepts a missing range, but writing always stores one.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import app.offer.installment.OfferInstallmentDbModel
import app.offer.installment.OfferInstallmentRangeDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRangeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

class OfferInstallmentDbRepoMapper :
    RepoDbMapperFacade<OfferInstallmentRepo, OfferInstallmentDbModel> {

    /**
     * Database to repository: copies the from and to bounds unchanged.
     */
    private fun mapInstallmentRange(range: OfferInstallmentRangeDbModel): OfferInstallmentRangeRepo {
        return OfferInstallmentRangeRepo(
            from = range.from,
            to = range.to
        )
    }

    /**
     * Repository to database: the reverse copy, chosen by overload resolution when mapDb passes a
     * repository range.
     */
    private fun mapInstallmentRange(range: OfferInstallmentRangeRepo): OfferInstallmentRangeDbModel {
        return OfferInstallmentRangeDbModel(
            from = range.from,
            to = range.to
        )
    }

    /**
     * A null range in the row is replaced by a default OfferInstallmentRangeRepo, so repository
     * users never receive null there.
     */
    override fun map(entity: OfferInstallmentDbModel): OfferInstallmentRepo {
        return OfferInstallmentRepo(
            isOfferInstallmentAvailable = entity.isOfferInstallmentAvailable,
            installmentRange = entity.installmentRange
                ?.let { mapInstallmentRange(it) }
                ?: OfferInstallmentRangeRepo(),
            textCheckout = entity.textCheckout,
            requirements = entity.requirements,
            reference = entity.reference
        )
    }

    /**
     * The repository range is passed to a non-null parameter, so the stored row always gets a
     * range. After a round trip, a range that was missing in the database comes back as the
     * default one.
     */
    override fun mapDb(data: OfferInstallmentRepo): OfferInstallmentDbModel {
        return OfferInstallmentDbModel(
            isOfferInstallmentAvailable = data.isOfferInstallmentAvailable,
            installmentRange = mapInstallmentRange(data.installmentRange),
            textCheckout = data.textCheckout,
            requirements = data.requirements,
            reference = data.reference
        )
    }
}
