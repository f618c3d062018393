/*
 * Keeps, per screen key, the disposable effects registered for that screen, each identified by its
 * effect key and tagged with a registration index. registerEffect runs a new effect at once, and
 * for a known effect key runs it again only when its keys changed. disposeScreen later drops the
 * whole screen and disposes its results in reverse registration order.
 */
package navigation.compose

import app.state2.MutableOrderedSet
import app.state2.StateMap
import navigation.ScreenDisposableEffectResult
import navigation.ScreenDisposableEffectScope

object ScreenEffectRegistry {
    /**
     * Holds at most one entry per effect key within a screen, because registerEffect looks the key
     * up by uniqueKey before adding.
     */
    private val entriesByScreen: StateMap<String, MutableOrderedSet<ScreenDisposableEffect>> =
        StateMap.create()

    /**
     * One scope instance is passed to every effect on every screen.
     */
    private val scope = ScreenDisposableEffectScope()

    /**
     * Sorted ascending by registerOrderIndex and then reversed, so entries with indices 1, 2, 3
     * are disposed as 3, 2, 1. A screen key with no entries does nothing.
     */
    fun disposeScreen(screenStateKey: String) {
        entriesByScreen.remove(screenStateKey)?.let { entriesSet ->
            val entries =
                entriesSet.sortedWith(EntryOrderComparator())

            entries
                .asReversed()
                .forEach { entry ->
                    entry.onDispose.dispose()
                }
        }
    }

    fun registerEffect(
        screenStateKey: String,
        effectKey: String,
        keys: Set<Any?>,
        keysChanged: (Set<Any?>) -> Boolean,
        disposeIfConditionMet: Boolean,
        effect: ScreenDisposableEffectScope.() -> ScreenDisposableEffectResult,
    ) {
        // The first registration for a screen creates its empty set.
        val entries = entriesByScreen.getOrPut(screenStateKey) {
            MutableOrderedSet.from(emptySet())
        }

        val existingEntry = entries.firstOrNull { it.uniqueKey == effectKey }

        if (existingEntry != null) {
            // Equal keys fall through to the return without running the effect, so recomposition
            // with unchanged keys has no effect.
            if (keysChanged(existingEntry.conditionalKeys)) {
                // With enabled false, the old result is dropped without its dispose being called.
                if (disposeIfConditionMet) {
                    existingEntry.onDispose.dispose()
                }

                // Removed before re-adding, so the new index comes from the smaller set: with A(1)
                // and B(2), a changed B gets index 2 again.
                entries.remove(existingEntry)

                val disposableEffectResult = effect(scope)

                entries.add(
                    element = ScreenDisposableEffect(
                        uniqueKey = effectKey,
                        registerOrderIndex = entries.size + 1,
                        conditionalKeys = keys,
                        onDispose = disposableEffectResult,
                    ),
                )
            }
            return
        }

        // A new effect key runs the effect immediately and is appended with index size + 1; for
        // example, the third entry gets 3.
        val disposableEffectResult = effect(scope)

        entries.add(
            element = ScreenDisposableEffect(
                uniqueKey = effectKey,
                registerOrderIndex = entries.size + 1,
                conditionalKeys = keys,
                onDispose = disposableEffectResult,
            ),
        )
    }

    /**
     * onDispose is the result the effect returned, and conditionalKeys is the set that is later
     * passed to keysChanged.
     */
    data class ScreenDisposableEffect(
        val uniqueKey: String,
        val registerOrderIndex: Int,
        val conditionalKeys: Set<Any?>,
        val onDispose: ScreenDisposableEffectResult,
    )

    /**
     * Compares registerOrderIndex only; equal indices compare as 0, and sortedWith keeps such
     * entries in set iteration order.
     */
    private class EntryOrderComparator : Comparator<ScreenDisposableEffect> {
        override fun compare(
            first: ScreenDisposableEffect,
            second: ScreenDisposableEffect,
        ): Int {
            return compareValues(
                a = first.registerOrderIndex,
                b = second.registerOrderIndex,
            )
        }
    }
}
