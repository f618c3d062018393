/*
 * Renders a screen inside its router's saveable state, keyed by the screen key and router id
 * joined with a colon; for example, key "home" in router "r1" gives "home:r1". On each
 * composition, it reports the screen to the router as visible or hidden, then provides the
 * combined key through LocalScreenKey.
 */
package navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.state2.requireCurrent
import routing.LocalRouter
import routing.LocalSaveableStateHolder
import routing.LocalScreenKey

@Composable
public fun Screen.renderScreen(
    visible: Boolean = false,
    content: @Composable (Screen) -> Unit = { it.Content() }
) {
    val saveableStateHolder = requireCurrent(LocalSaveableStateHolder)
    val router = requireCurrent(LocalRouter)
    val screenKey = remember(key, router.id) { "$key:${router.id}" }

    // Notificar visibilidad
    if (visible) {
        router.markVisible(screenKey)
    } else {
        router.markHidden(screenKey)
    }

    saveableStateHolder.SaveableStateProvider(screenKey) {
        CompositionLocalProvider(LocalScreenKey provides screenKey) {
            content(this)
        }
    }
}
