/*
 * Bundles the title, subtitle and image styles of a welcome screen with an optional background
 * color.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * The three nested styles have no defaults and must be passed; only backgroundColor accepts null.
 */
data class WelcomeScreenStyle(
    var welcomeScreenTitle: TextMessageStyle,
    var welcomeScreenSubtitle: TextMessageStyle,
    var welcomeScreenImage: ImagesChatStyle,
    var backgroundColor: Int?
): Serializable, ComponentStyle
