package ru.sylalio.lanmenix.solredor

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import navigation.Navigation
import navigation.SecretStateHolder

/** The module navigation's router, which opens the module's screens. */
fun Navigation.controller(): SecretStateHolder = router()

/** Opens the module's start screen as the root of its container. */
fun Router.setup(start: Screen) = newRootScreen(start)
