package ru.sylalio.lanmenix.catalogue.categories

import app.navigation.tab.TabRouter
import navigation.compose.Screen

/** The category tree opens its screens on the tab as a push. */
internal fun TabRouter.navigate(screen: Screen) = push(screen)
