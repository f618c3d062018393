package ru.sylalio.lanmenix.core.network.catalog.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One favourite offer as the server keeps it: its id, name, whether it is marked, and when. */
@Serializable
data class FavouriteApi(
    val id: Int = 0,
    val name: String = "",
    val status: Boolean = false,
    @Contextual
    val timestamp: Date = Date(0L),
) : NetworkModel
