package ru.sylalio.lanmenix.talvirio.compose

import app.navigation.router.RouterState
import navigation.compose.Screen

/** The about sheet opens the promo-code sheet as the router's next bottom sheet. */
internal fun RouterState.push(screen: Screen) = bottomSheetState.push(screen)
