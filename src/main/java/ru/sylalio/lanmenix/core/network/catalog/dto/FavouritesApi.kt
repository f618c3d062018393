package ru.sylalio.lanmenix.core.network.catalog.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/** The user's favourites list, sent and read whole on `api/v3/favourites`. */
@Serializable
data class FavouritesApi(
    override val data: List<FavouriteApi> = emptyList(),
) : NetworkListModel<FavouriteApi>
