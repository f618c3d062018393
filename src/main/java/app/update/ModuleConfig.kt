package app.update

import ru.rustore.sdk.appupdate.model.InstallState

/** The store-update module's shared state: the latest install state the store reported. */
class ModuleConfig {

    val stateHolder = StateHolder()

    class StateHolder {
        @Volatile
        var state: InstallState? = null
            private set

        fun update(newState: InstallState) {
            state = newState
        }
    }
}
