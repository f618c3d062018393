/*
 * A tab that holds its own screen stack and a bottom sheet stack. Its key joins the parent key and
 * the tab key. Back handling pops the sheet before the tab stack. Rendering goes to
 * StatefulRouterProvider with the tab's shared content, and the key serves as the saved state key.
 */
package ru.sylalio.lanmenix.core.navigation.compose.tab

import androidx.compose.runtime.Composable

import kotlinx.parcelize.Parcelize

import navigation.compose.Screen

import router.StatefulRouterProvider

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack

import zenvaza.createStack

import app.navigation.tab.TabScreenSingletons

@Parcelize
class TabScreen(
    private val parentKey: String,
    val tabKey: String,
    val state: SnapshotStateStack<Screen>,
    private val bottomSheetState: SnapshotStateStack<Screen>,
) : ParcelableScreen {

    constructor(
        parentKey: String,
        tabKey: String,
        startScreen: Screen,
    ) : this(
        parentKey = parentKey,
        tabKey = tabKey,
        state = listOf(startScreen).createStack(1),
        bottomSheetState = emptyList<Screen>().createStack(),
    )

    /**
     * For example, parentKey "main" with tabKey "home" gives "main:home".
     */
    override val key: String = "$parentKey:$tabKey"

    /**
     * first() throws if the stack has no items.
     */
    val rootScreen: Screen
        get() = state.items.first()

    fun canPop(): Boolean = bottomSheetState.canPop || state.canPop

    fun popScreen(): Boolean {
        // A pop closes an open bottom sheet screen before the tab stack is touched.
        return if (bottomSheetState.canPop) {
            bottomSheetState.pop()
        } else {
            state.pop()
        }
    }

    @Composable
    override fun Content() {
        StatefulRouterProvider(
            stack = state,
            bottomSheetState = bottomSheetState,
            savedStateKey = key,
            content = TabScreenSingletons.tabScreenContent,
        )
    }
}
