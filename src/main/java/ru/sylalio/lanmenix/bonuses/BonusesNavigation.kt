package ru.sylalio.lanmenix.bonuses

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import navigation.Navigation
import navigation.SecretScreen
import navigation.SecretStateHolder

/** The bonus module navigation's router, which opens the module's screens. */
fun Navigation.createScreenController(): SecretStateHolder = router()

/** The module's screens are drawn in [screen] while it is shown. */
fun Navigation.show(screen: SecretScreen) = attach(screen)

fun Navigation.hide(screen: SecretScreen) = detach(screen)

/** Opens [start] as the root of the module's container. */
fun Router.load(start: Screen) = newRootScreen(start)

fun Router.back() = exit()
