/*
 * Empty serializable type under a fixed serial name, carrying no data.
 */
package app.mainscreen.repo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.bdui.api.model.MainScreenAnalyticsRepo")
class MainScreenAnalyticsRepo()
