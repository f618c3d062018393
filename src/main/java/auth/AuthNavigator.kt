package auth

import app.navigation.tab.TabRouter
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.model.enums.Source

/** Opens sign-in from a tab; after sign-in the user returns to returnTabIndex. */
interface AuthNavigator {
    fun open(tabRouter: TabRouter, isRegistration: Boolean = false, returnTabIndex: Int, source: Source)

    fun createScreen(source: Source): Screen
}
