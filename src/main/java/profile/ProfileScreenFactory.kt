package profile

import navigation.compose.Screen

/** Builds the profile tab's screens. */
interface ProfileScreenFactory {
    fun create(destination: ProfileDestination): Screen
}
