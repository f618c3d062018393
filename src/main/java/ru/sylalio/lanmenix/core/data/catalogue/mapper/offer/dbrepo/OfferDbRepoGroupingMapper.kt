/*
 * Converts a grouping property, with its name, title and list of variants, between the database
 * and repository models. Both directions rebuild the variant list with List.map, copying
 * propValue, offerId, isActive, isExpired and price for each variant. Order and length are kept,
 * and an empty list stays empty. OfferDbRepoMapper calls this mapper for each entry of an offer's
 * groupings.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import app.db.delivery.GroupPropertyVariantDbModel
import app.db.delivery.GroupingPropertyDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.GroupPropertyVariantRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.GroupingPropertyRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

class OfferDbRepoGroupingMapper :
    RepoDbMapperFacade<GroupingPropertyRepo, GroupingPropertyDbModel> {

    /**
     * Variants are converted inline here, not through a separate mapper, so any field added to the
     * variant models has to be copied in both this method and mapDb.
     */
    override fun map(entity: GroupingPropertyDbModel): GroupingPropertyRepo {
        return GroupingPropertyRepo(
            propName = entity.propName,
            propTitle = entity.propTitle,
            groupPropertyVariants = entity.groupPropertyVariants.map {
                // Each repository variant is built field for field from one stored variant; its
                // offerId is copied as it stands rather than reset.
                GroupPropertyVariantRepo(
                    propValue = it.propValue,
                    offerId = it.offerId,
                    isActive = it.isActive,
                    isExpired = it.isExpired,
                    price = it.price
                )
            }
        )
    }

    /**
     * price is passed to GroupPropertyVariantDbModel, so a variant price read through map is
     * kept on the way back to the db.
     */
    override fun mapDb(data: GroupingPropertyRepo) : GroupingPropertyDbModel {
        return GroupingPropertyDbModel(
            propName = data.propName,
            propTitle = data.propTitle,
            groupPropertyVariants = data.groupPropertyVariants.map {
                GroupPropertyVariantDbModel(
                    propValue = it.propValue,
                    offerId = it.offerId,
                    isActive = it.isActive,
                    isExpired = it.isExpired,
                    price = it.price
                )
            }
        )
    }
}
