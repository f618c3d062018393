/*
 * Holds one router level: a screen stack and a bottom-sheet stack, each with its own ordered set
 * of state keys, plus a parent link and a result buffer. Back handling goes through hasStateToPop
 * and popTopState, which always check the bottom-sheet stack before the screen stack.
 */
package app.navigation.router

import app.state2.MutableOrderedSet
import navigation.compose.Screen
import navigation.resultbuffer.ResultBuffer
import zenvaza.Router

class RouterState {
    // Screen states
    val state: Router<Screen>
    val key: String
    // Screen state keys
    private val screenStateKeys: MutableOrderedSet<String>

    // BottomSheet states
    val bottomSheetState: Router<Screen>
    // BottomSheet state keys
    private val bottomSheetStateKeys: MutableOrderedSet<String>

    /**
     * Every instance builds its own empty buffer in the constructor, so results are never shared
     * with the parent router.
     */
    val callbacks: ResultBuffer

    fun getScreenStateKeysSet(): Set<String> {
        return screenStateKeys.toSet()
    }

    fun getBottomSheetStateKeysSet(): Set<String> {
        return bottomSheetStateKeys.toSet()
    }

    val parent: RouterState?

    constructor(
        state: Router<Screen>,
        key: String,
        parent: RouterState?,
        screenStateKeys: MutableOrderedSet<String>,
        bottomSheetState: Router<Screen>,
        bottomSheetStateKeys: MutableOrderedSet<String>,
    ) {
        this.state = state
        this.key = key
        this.parent = parent
        this.screenStateKeys = screenStateKeys

        this.bottomSheetState = bottomSheetState
        this.bottomSheetStateKeys = bottomSheetStateKeys

        this.callbacks = ResultBuffer()
    }

    // Number of ancestors above this router
    val depth: Int
        get() = parent?.let { it.depth + 1 } ?: 0

    fun addScreenStateKey(screenStateKey: String) {
        screenStateKeys.add(screenStateKey)
    }

    fun addBottomSheetStateKey(screenStateKey: String) {
        bottomSheetStateKeys.add(screenStateKey)
    }

    fun removeScreenStateKey(screenStateKey: String) {
        screenStateKeys.remove(screenStateKey)
    }

    fun removeBottomSheetStateKey(screenStateKey: String) {
        bottomSheetStateKeys.remove(screenStateKey)
    }

    /**
     * True if either stack can pop, so the screen stack alone can keep this true while no sheet is
     * open.
     */
    fun hasStateToPop(): Boolean = bottomSheetState.canPop || state.canPop

    /**
     * Sheets are popped before screens; the result is whatever the chosen router's pop returns.
     */
    fun popTopState(): Boolean = if (bottomSheetState.canPop) {
        bottomSheetState.pop()
    } else {
        state.pop()
    }

    /**
     * Only the router is cleared; keys in bottomSheetStateKeys stay until removed.
     */
    fun clearBottomSheetState() {
        bottomSheetState.clear()
    }

    /**
     * As with clearBottomSheetState, screenStateKeys is left as it was.
     */
    fun clearState() {
        state.clear()
    }
}
