/*
 * Serializable holder for the list of main screen blocks, under a fixed serial name.
 */
package app.mainscreen.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.bdui.api.model.MainScreenBlockListRepo")
data class MainScreenBlockListRepo(
    val blocks : List<MainScreenBlockRepo>
)
