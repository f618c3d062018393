package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field carries two name mappings: oe.c_2 for one serializer and SerialName for kotlinx, with
 * itemProperty mapped to "property" in both.
 */
@Serializable
data class Item(
    @field:oe.c_2("type")
    val type: String? = null,
    @field:oe.c_2("load")
    val load: String?=null,
    @field:oe.c_2("loadLite")
    val loadLite: String?=null,
    @field:oe.c_2("data")
    val data: ElkDataResponse? = null,
    @SerialName("property")
    @field:oe.c_2("property")
    val itemProperty: ItemProperty? = null,
)
