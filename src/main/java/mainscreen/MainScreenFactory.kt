package mainscreen

import navigation.compose.Screen

/** Builds the home tab's screens. */
interface MainScreenFactory {
    fun create(destination: MainScreenDestination): Screen
}
