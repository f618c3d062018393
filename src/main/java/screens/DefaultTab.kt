package screens

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

/** The design-system sample's root tab: its chapter list. */
object DefaultTab {
    fun createScreen(): ParcelableScreen = ChapterScreens.defaultScreen()
}
