/*
 * Converts an offer's specials between SpecialsRepo and the Realm SpecialsRealm, including each
 * special's list of steps and the reduction inside each step. Steps and reductions are mapped
 * inline rather than by separate mappers, so StepRepo, ReductionRepo and their Realm forms are
 * built directly here.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.mapper.toRealmList
import ru.sylalio.lanmenix.core.data.model.offer.ReductionRepo
import ru.sylalio.lanmenix.core.data.model.offer.SpecialsRepo
import ru.sylalio.lanmenix.core.data.model.offer.StepRepo
import ru.sylalio.lanmenix.core.db.model.offer.ReductionRealm
import ru.sylalio.lanmenix.core.db.model.offer.SpecialsRealm
import ru.sylalio.lanmenix.core.db.model.offer.StepRealm

class OfferDbRepoSpecialsMapper : RepoDbMapperFacade<SpecialsRepo, SpecialsRealm> {

    override fun map(entity: SpecialsRealm): SpecialsRepo =
        SpecialsRepo(id = entity.id,
            title = entity.title,
            type = entity.type,
            countLimit = entity.countLimit,
            steps = entity.steps.map {
                // A step whose reduction is null still gets a ReductionRepo, with offerId and
                // quantity 0, price and value 0.0 and empty units, so readers of the repository
                // model never see a null reduction.
                StepRepo(count = it.count,
                    reduction = ReductionRepo(offerId = it.reduction?.offerId ?: 0,
                        quantity = it.reduction?.quantity ?: 0,
                        price = it.reduction?.price ?: 0.0,
                        value = it.reduction?.value ?: 0.0,
                        units = it.reduction?.units ?: ""
                    ))
            },
            bonus = entity.bonus,
            shortTitle = entity.shortTitle
        )

    override fun mapDb(data: SpecialsRepo): SpecialsRealm =
        SpecialsRealm().apply {
            id = data.id
            title = data.title
            type = data.type
            countLimit = data.countLimit
            steps = data.steps.map { stepRepo ->
                StepRealm().apply {
                    count = stepRepo.count
                    // Every step gets a fresh ReductionRealm, so a reduction that was null in the
                    // database is written back holding those zero defaults, not as null.
                    reduction = ReductionRealm().apply {
                        offerId = stepRepo.reduction.offerId
                        quantity = stepRepo.reduction.quantity
                        price = stepRepo.reduction.price
                        value = stepRepo.reduction.value
                        units = stepRepo.reduction.units
                    }
                }
            }.toRealmList()
            bonus = data.bonus
            shortTitle = data.shortTitle
        }
}
