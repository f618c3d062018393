/*
 * Holds an optional light theme and an optional dark theme; either may be null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings

data class UIThemes(
    val lightTheme: ChatTheme?,
    val darkTheme: ChatTheme?
)
