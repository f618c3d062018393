package edna.chatcenter.ui.visual.uiStyle

import android.content.Context
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiMode.UiModeProvider
import edna.chatcenter.ui.visual.uiStyle.settings.UIThemes
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlows

/** Picks the theme the chat shows: the dark theme in night mode when one is set, else the light one. */
class StyleUseCase(private val context: Context, private val uiModeProvider: UiModeProvider) {

    fun getFlows(context: Context = this.context): ChatFlows {
        val themes = LocatorContext.locator.resolveInstanceOrNull(UIThemes::class)?.instance as? UIThemes
            ?: throw IllegalStateException("No chat theme is set: create ChatCenterUI first")
        val theme = (if (uiModeProvider.isNightMode(context)) themes.darkTheme else null) ?: themes.lightTheme ?: themes.darkTheme
            ?: throw IllegalStateException("No chat theme is set: create ChatCenterUI first")
        return theme.flows
    }
}
