/*
 * Describes one main screen block as decoded from serialized data, grouping its id, title payload,
 * type, metadata and analytics.
 */
package app.mainscreen.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import mainscreen.serialization.MainScreenTypeSerializer

/**
 * The type field is encoded through MainScreenTypeSerializer rather than the default enum form.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.bdui.api.model.MainScreenBlockRepo")
data class MainScreenBlockRepo(
    val id: String,
    val payload: MainScreenPayloadRepo,
    @Serializable(with = MainScreenTypeSerializer::class) val type: MainScreenBlockType,
    val metadata: MainScreenMetadataRepo,
    val analytics: MainScreenAnalyticsRepo
)
