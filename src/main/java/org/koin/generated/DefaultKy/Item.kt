package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field carries two name mappings: Gson's SerializedName for one serializer and SerialName for kotlinx, with
 * itemProperty mapped to "property" in both.
 */
@Serializable
data class Item(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("load")
    val load: String?=null,
    @field:SerializedName("loadLite")
    val loadLite: String?=null,
    @field:SerializedName("data")
    val data: ELKDataResponse? = null,
    @SerialName("property")
    @field:SerializedName("property")
    val itemProperty: ItemProperty? = null,
)
