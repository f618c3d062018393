package router.saver

import app.navigation.router.RouterState

/** Makes the saver that writes a router's stacks into saved state and restores them under the given parent. */
interface RouterSaverProvider {
    fun createSaver(state: RouterState): RouterStateSaver
}
