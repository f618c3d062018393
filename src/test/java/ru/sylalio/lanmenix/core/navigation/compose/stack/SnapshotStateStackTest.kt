/*
 * Checks SnapshotStateStack, a screen stack with a minimum size that records the kind of its last
 * change, and RouterState, which pops its bottom-sheet stack before its screen stack.
 */
package ru.sylalio.lanmenix.core.navigation.compose.stack

import androidx.compose.runtime.Composable
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import zenvaza.StackAction

class SnapshotStateStackTest {

    /**
     * A screen that draws nothing and exists only to carry a name for the asserts.
     */
    private class TestScreen(val name: String) : Screen {
        @Composable
        override fun Content() = Unit
    }

    /**
     * minSize defaults to 1, so the first screen stays as a root that pops never remove.
     */
    private fun stack(vararg names: String, minSize: Int = 1) =
        SnapshotStateStack<Screen>(names.map { TestScreen(it) }, minSize)

    /**
     * The cast holds because every screen in these tests is a TestScreen.
     */
    private val Screen.name get() = (this as TestScreen).name

    @Test
    fun popStopsAtMinSize() {
        // With two items and a minimum of 1, the first pop succeeds and the second is refused. The
        // action stays Pop from the successful pop.
        val s = stack("a", "b")
        assertTrue(s.pop())
        assertFalse(s.pop())
        assertEquals(listOf("a"), s.items.map { it.name })
        assertEquals(StackAction.Pop, s.action)
    }

    @Test
    fun popUntilAndClearKeepTheRoot() {
        val s = stack("a", "b", "c", "d")
        // Pops d and c, then stops once b is on top.
        assertTrue(s.popUntil { it.name == "b" })
        assertEquals(listOf("a", "b"), s.items.map { it.name })
        // The item at the min size is never tested, so a predicate matching only the root fails.
        assertFalse(s.popUntil { it.name == "a" })
        s.push(TestScreen("e"))
        // Removes everything above the minimum size, here e and b.
        s.clear()
        assertEquals(listOf("a"), s.items.map { it.name })
    }

    @Test
    fun replaceTopOnEmptyStackPushes() {
        // With minSize 0 the stack may be empty: the first replaceTop pushes x, and the second
        // swaps x for y.
        val s = stack(minSize = 0)
        s.replaceTop(TestScreen("x"))
        s.replaceTop(TestScreen("y"))
        assertEquals(listOf("y"), s.items.map { it.name })
        assertEquals(StackAction.Replace, s.action)
    }

    @Test
    fun routerPopsBottomSheetBeforeScreens() {
        // The screen stack holds root and details, and the sheet stack holds one sheet that can be
        // removed because its minimum is 0.
        val router = RouterState(
            state = stack("root", "details"),
            key = "main",
            parent = null,
            screenStateKeys = MutableOrderedSet.from(emptySet()),
            bottomSheetState = stack("sheet", minSize = 0),
            bottomSheetStateKeys = MutableOrderedSet.from(emptySet()),
        )
        // The first pop takes the sheet and leaves the screens untouched.
        assertTrue(router.popTopState())
        assertTrue(router.bottomSheetState.isEmpty)
        assertEquals("details", router.state.top.name)
        // The second pop takes details, which leaves only the root at its minimum, so nothing more
        // can be popped.
        assertTrue(router.popTopState())
        assertFalse(router.hasStateToPop())
        assertFalse(router.popTopState())
    }
}
