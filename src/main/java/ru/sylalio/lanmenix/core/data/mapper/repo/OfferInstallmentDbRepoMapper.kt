/*
 * Converts installment offer data in both directions between the stored Realm object and the
 * repository model. Each direction has its own private overload for the nested range, and Kotlin
 * picks the overload from the argument's type. Reading tolerates a missing stored range, while
 * writing always produces a fresh range object.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.installment.OfferInstallmentRangeRepo
import ru.sylalio.lanmenix.core.data.model.offer.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.db.model.offer.installment.OfferInstallmentRangeRealm
import ru.sylalio.lanmenix.core.db.model.offer.installment.OfferInstallmentRealm

class OfferInstallmentDbRepoMapper : RepoDbMapperFacade<OfferInstallmentRepo, OfferInstallmentRealm> {

    /**
     * A stored record without a range does not yield null: it gets a default-constructed
     * OfferInstallmentRangeRepo, so callers can read from and to without null checks.
     */
    override fun map(entity: OfferInstallmentRealm) = OfferInstallmentRepo(
        isOfferInstallmentAvailable = entity.isOfferInstallmentAvailable,
        installmentRange = entity.installmentRange?.let { mapInstallmentRange(it) }
            ?: OfferInstallmentRangeRepo(),
        textCheckout = entity.textCheckout,
        requirements = entity.requirements,
        reference = entity.reference
    )

    /**
     * Builds a new Realm object on every call, so saving it is left to the caller. The range is
     * always written as a new nested object, even when it holds only default values.
     */
    override fun mapDb(data: OfferInstallmentRepo) = OfferInstallmentRealm().apply {
        this.isOfferInstallmentAvailable = data.isOfferInstallmentAvailable
        this.installmentRange = mapInstallmentRange(data.installmentRange)
        this.textCheckout = data.textCheckout
        this.requirements = data.requirements
        this.reference = data.reference
    }

    /**
     * Copies the bounds across unchanged; it does no validation or reordering when from is greater
     * than to.
     */
    private fun mapInstallmentRange(installmentRange: OfferInstallmentRangeRealm) =
        OfferInstallmentRangeRepo(
            installmentRange.from,
            installmentRange.to
        )

    /**
     * Overload for the write direction; it allocates a fresh OfferInstallmentRangeRealm rather
     * than reusing an existing one.
     */
    private fun mapInstallmentRange(installmentRange: OfferInstallmentRangeRepo) =
        OfferInstallmentRangeRealm().also {
            it.from = installmentRange.from
            it.to = installmentRange.to
        }
}
