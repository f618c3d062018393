/*
 * Registers keyed effects on ScreenEffectRegistry and checks, through a shared log, when each
 * effect runs, is disposed or is replaced.
 */
package navigation.compose

import org.junit.Assert.assertEquals
import org.junit.Test

class ScreenEffectRegistryTest {

    private val log = mutableListOf<String>()

    /**
     * keysChanged compares the stored keys with the new set, so registering equal keys again
     * counts as unchanged and nothing runs.
     */
    private fun register(screen: String, effect: String, keys: Set<Any?>, disposeOld: Boolean = true) =
        ScreenEffectRegistry.registerEffect(
            screenStateKey = screen,
            effectKey = effect,
            keys = keys,
            keysChanged = { old -> old != keys },
            disposeIfConditionMet = disposeOld,
        ) {
            log += "run $effect $keys"
            onDispose { log += "dispose $effect $keys" }
        }

    @Test
    fun effectRerunsOnlyWhenKeysChangeAndScreenDisposalRunsInReverseOrder() {
        register("s1", "a", setOf(1))
        register("s1", "a", setOf(1))
        register("s1", "b", setOf("x"))
        // New keys with disposeOld set, so the old a is disposed before the new a runs.
        register("s1", "a", setOf(2))
        assertEquals(listOf("run a [1]", "run b [x]", "dispose a [1]", "run a [2]"), log)

        log.clear()
        ScreenEffectRegistry.disposeScreen("s1")
        // A second disposal of the same screen finds nothing left and logs nothing.
        ScreenEffectRegistry.disposeScreen("s1")
        // Disposal runs in reverse registration order, and a [2] was registered after b.
        assertEquals(listOf("dispose a [2]", "dispose b [x]"), log)
    }

    @Test
    fun changedKeysWithoutDisposeFlagReplaceTheEffectWithoutDisposingIt() {
        register("s2", "c", setOf(1), disposeOld = false)
        // Without the flag, c [1]'s dispose never runs; only the replacing c [2] is disposed with
        // the screen.
        register("s2", "c", setOf(2), disposeOld = false)
        assertEquals(listOf("run c [1]", "run c [2]"), log)
        ScreenEffectRegistry.disposeScreen("s2")
        assertEquals("dispose c [2]", log.last())
    }
}
