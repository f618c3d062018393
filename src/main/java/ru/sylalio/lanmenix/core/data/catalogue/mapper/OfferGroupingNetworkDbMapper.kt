/*
 * Converts a grouping property from the API into its database model, including the nested list of
 * variants.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import app.db.delivery.GroupPropertyVariantDbModel
import app.db.delivery.GroupingPropertyDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.offer.dto.GroupingPropertyApi

class OfferGroupingNetworkDbMapper : NetworkDbMapper<GroupingPropertyApi, GroupingPropertyDbModel> {

    /**
     * Name and title are copied as is; each variant becomes a new GroupPropertyVariantDbModel in
     * the same order, and an empty variant list gives an empty list.
     */
    override fun mapDb(data: GroupingPropertyApi) = GroupingPropertyDbModel(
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
