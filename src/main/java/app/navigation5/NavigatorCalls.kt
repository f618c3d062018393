package app.navigation5

import aidkit.navigation.AidKitDestination
import app.navigation.tab.TabRouter
import navigation.compose.Screen

// The navigator's names for members built under others.

/** Opens a screen on the current tab. */
internal fun TabRouter.navigateTo(screen: Screen) = push(screen)

internal val AidKitDestination.AidKitScreen.aidKitId: Int get() = id
