package ru.sylalio.lanmenix.checkoutevaluate.screens

import ds.Navigation
import ds.SecretStateHolder
import navigation.compose.Screen

/** The navigation's state holder under the name the evaluation host calls. */
internal fun Navigation.stateHolder(): SecretStateHolder = createStateHolder()

/** Opens [screen] as the holder's start screen. */
internal fun SecretStateHolder.dispatch(screen: Screen) = update(screen)
