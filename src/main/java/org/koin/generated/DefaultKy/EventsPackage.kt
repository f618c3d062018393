/*
 * Serializable batch of one meta block, one profile and a list of data items; SerialName fixes the
 * class and field names used when encoding.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sber.platform.clickstream.clickstreamlite.internal.models.EventsPackage")
data class EventsPackage(
    @SerialName(value = "meta")
    val meta: Meta,
    @SerialName(value = "profile")
    val profile: Profile,
    @SerialName(value = "data")
    val `data`: List<DataItem>
)
