/*
 * Holds a block's payload: only a title, required because it has no default.
 */
package app.mainscreen.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.bdui.api.model.MainScreenPayloadRepo")
data class MainScreenPayloadRepo(
    val title: String
)
