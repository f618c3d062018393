/*
 * Holds popup styling: text styles for alert titles and regular alert text, an optional menu item
 * style and a background colour.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle

import kotlinx.serialization.Transient

/**
 * Only menuItem has a default, so every construction must pass both alert text styles and
 * backgroundColor.
 */
data class PopupsFlow(
    var alertsTitleText: TextMessageStyle,
    var alertsRegularText: TextMessageStyle,
    @property:Transient
    var menuItem: SpannableTextStyle? = null,
    var backgroundColor: Int
)
