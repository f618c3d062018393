/*
 * Serializable block metadata that declares no properties, so it carries no data.
 */
package app.mainscreen.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.bdui.api.model.MainScreenMetadataRepo")
class MainScreenMetadataRepo
