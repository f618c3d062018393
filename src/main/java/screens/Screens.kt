package screens

import aidkit.navigation.ScreenFactory
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.model.enums.Source

/** The screens the legacy home tab opens in the other tabs. */
object Screens {
    /** One aid kit's details. */
    fun aidKitDetails(aidKitId: Int): Screen = ScreenFactory.aidKitScreen(aidKitId)

    /** The list of aid kits; the list screen takes no source. */
    fun aidKitsCatalog(source: Source): Screen = ScreenFactory.listScreen()
}
