package app.tabs

import navigation.compose.Screen
import zenvaza.Router

/** Puts the root tab's first screen on a tab's router (the design-system sample's: RootTabRedirect). */
interface Provider {
    fun pushDefaultTab(tabRouter: Router<Screen>)
}
