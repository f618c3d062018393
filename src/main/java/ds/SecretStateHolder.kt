package ds

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import navigation.compose.Screen

/** The developer menu's start screen; a reset takes the menu back to it. */
class SecretStateHolder {
    val start: MutableState<Screen?> = mutableStateOf(null)

    /** Bumped on each reset, so the menu's navigation starts again from [start]. */
    val generation = mutableIntStateOf(0)

    fun update(screen: Screen) {
        start.value = screen
    }

    fun reset() {
        generation.intValue++
    }
}
