package app.state2

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** A map held in Compose snapshot state, so readers in composition see its changes. */
class StateMap<K, V> private constructor(
    private val stateMap: SnapshotStateMap<K, V>,
) : MutableMap<K, V> by stateMap {

    override fun toString(): String = stateMap.toString()

    companion object {
        fun <K, V> create(): StateMap<K, V> = StateMap(mutableStateMapOf())
    }
}
