/*
 * Converts special offers between the database model and the repository model. Scalar fields are
 * copied directly, and the nested list of steps is rebuilt, each step holding a count and a
 * reduction. Reading from the database turns a missing reduction into zero or empty values.
 * Writing back always creates a reduction and stamps each step with the id of the special that
 * owns it.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.model.ReductionRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.StepRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.ReductionDbModel
import ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel
import ru.sylalio.lanmenix.core.db.offer.models.StepDbModel

internal class OfferDbRepoSpecialsMapper : RepoDbMapperFacade<SpecialsRepo, SpecialsDbModel> {
    override fun map(entity: SpecialsDbModel): SpecialsRepo {
        return SpecialsRepo(
            id = entity.id,
            text = entity.text,
            title = entity.title,
            type = entity.type,
            countLimit = entity.countLimit,
            steps = entity.steps.map {
                // If the reduction or any of its fields is null, the step still gets a
                // ReductionRepo with offerId and quantity 0, price and value 0.0, and units empty,
                // so the repo model never exposes a null reduction.
                StepRepo(
                    it.count,
                    ReductionRepo(
                        offerId = it.reduction?.offerId ?: 0,
                        quantity = it.reduction?.quantity ?: 0,
                        price = it.reduction?.price ?: 0.0,
                        value = it.reduction?.value ?: 0.0,
                        units = it.reduction?.units ?: ""
                    )
                )
            },
            promoUrl = entity.promoUrl,
            bonus = entity.bonus,
            shortTitle = entity.shortTitle
        )
    }

    override fun mapDb(data: SpecialsRepo): SpecialsDbModel {
        return SpecialsDbModel(
            id = data.id,
            text = data.text,
            title = data.title,
            type = data.type,
            countLimit = data.countLimit,
            bonus = data.bonus,
            shortTitle = data.shortTitle,
            promoUrl = data.promoUrl,
            steps = data.steps.map {
                // specialId comes from the parent SpecialsRepo's id, which links each stored step
                // to its special. A reduction that was null in the database comes back here as a
                // zero-filled reduction, not as null.
                StepDbModel(
                    specialId = data.id,
                    count = it.count,
                    reduction = ReductionDbModel(
                        offerId = it.reduction.offerId,
                        quantity = it.reduction.quantity,
                        price = it.reduction.price,
                        value = it.reduction.value,
                        units = it.reduction.units
                    )
                )
            }
        )
    }

}
