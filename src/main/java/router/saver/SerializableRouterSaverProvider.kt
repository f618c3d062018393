/*
 * Writes a router's screen stack, bottom-sheet stack and their two state-key lists into a
 * string-keyed map for Compose state saving, and rebuilds a RouterState from that map. The parent
 * router is never written: each saver takes it from the state passed to createSaver and attaches
 * it to the state it restores.
 */
package router.saver

import android.os.Parcelable
import androidx.compose.runtime.saveable.SaverScope
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import zenvaza.createStack

// The lists are restored from the map this saver wrote itself.
@Suppress("UNCHECKED_CAST")
data object SerializableRouterSaverProvider : RouterSaverProvider {

    override fun createSaver(state: RouterState): RouterStateSaver {
        return SerializableRouterSaver(state)
    }

    private class SerializableRouterSaver(
        private val parent: RouterState,
    ) : RouterStateSaver {
        override fun SaverScope.save(value: RouterState): Any? {
            return saveToMap(value)
        }

        override fun restore(value: Any): RouterState? {
            return restoreFromMap(value as Map<String, Any?>)
        }

        /**
         * If any entry is missing or is not of the expected type, the whole restore returns null
         * rather than a partial router. These generic casts only test that a value is a List; they
         * do not check its elements.
         */
        fun restoreFromMap(value: Map<String, Any?>): RouterState? {
            val key = value["key"] as? String ?: return null
            val items = value["items"] as? List<Parcelable> ?: return null
            val bottomSheet = value["bottomSheet"] as? List<Parcelable> ?: return null
            val screenStateKeys = value["screenStateKeys"] as? List<Any?> ?: return null
            val bottomSheetStateKeys = value["bottomSheetStateKeys"] as? List<Any?> ?: return null
            // The two key lists are passed in as saved, so they are matched with the stacks by
            // position in the lists.
            return RouterState(
                state = (items as List<Screen>).createStack(1),
                key = key,
                parent = parent,
                screenStateKeys = MutableOrderedSet.create(screenStateKeys),
                bottomSheetState = (bottomSheet as List<Screen>).createStack(),
                bottomSheetStateKeys = MutableOrderedSet.create(bottomSheetStateKeys),
            )
        }

        /**
         * The keys used here must match the ones read in restoreFromMap. Each list is made with
         * toList, so the saved value is a snapshot that later changes to the live stacks do not
         * alter.
         */
        fun SaverScope.saveToMap(value: RouterState): Map<String, Any?> = mapOf(
            "key" to value.key,
            "items" to (value.state.items.toList() as List<Parcelable>),
            "bottomSheet" to (value.bottomSheetState.items.toList() as List<Parcelable>),
            "screenStateKeys" to value.getScreenStateKeysSet().toList(),
            "bottomSheetStateKeys" to value.getBottomSheetStateKeysSet().toList()
        )
    }
}
