package mainscreen

import navigation.compose.Screen

/** Builds the home tab's screens. */
fun interface MainScreenFactory {
    fun create(destination: MainScreenDestination): Screen
}
