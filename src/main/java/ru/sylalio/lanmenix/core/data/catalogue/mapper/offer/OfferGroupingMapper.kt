/*
 * Converts a grouping property between its network form and its repository form, in both
 * directions, through the two methods of RepoNetworkMapperFacade. map turns the API object into
 * the repo object, and mapDto does the reverse. Each method also rebuilds the nested variant list
 * element by element. No state is kept between calls, so they can be made in any order.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.GroupPropertyVariantRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.GroupingPropertyRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.GroupPropertyVariantApi
import ru.sylalio.lanmenix.core.network.offer.dto.GroupingPropertyApi

class OfferGroupingMapper : RepoNetworkMapperFacade<GroupingPropertyRepo, GroupingPropertyApi> {

    /**
     * The variant list is rebuilt with Kotlin's map, so order is kept and an empty list gives an
     * empty list. Each of the five variant fields is copied without change or default.
     */
    override fun map(networkModel: GroupingPropertyApi): GroupingPropertyRepo =
        GroupingPropertyRepo(
            propName = networkModel.propName,
            propTitle = networkModel.propTitle,
            groupPropertyVariants = networkModel.groupPropertyVariants.map { groupPropertyVariant ->
                GroupPropertyVariantRepo(
                    propValue = groupPropertyVariant.propValue,
                    offerId = groupPropertyVariant.offerId,
                    isActive = groupPropertyVariant.isActive,
                    isExpired = groupPropertyVariant.isExpired,
                    price = groupPropertyVariant.price,
                )
            },
        )

    /**
     * Mirror of map: the same five fields per variant go back into GroupPropertyVariantApi, so
     * mapping one way and back yields equal field values.
     */
    override fun mapDto(data: GroupingPropertyRepo): GroupingPropertyApi =
        GroupingPropertyApi(
            propName = data.propName,
            propTitle = data.propTitle,
            groupPropertyVariants = data.groupPropertyVariants.map { groupPropertyVariant ->
                GroupPropertyVariantApi(
                    propValue = groupPropertyVariant.propValue,
                    offerId = groupPropertyVariant.offerId,
                    isActive = groupPropertyVariant.isActive,
                    isExpired = groupPropertyVariant.isExpired,
                    price = groupPropertyVariant.price,
                )
            },
        )
}
