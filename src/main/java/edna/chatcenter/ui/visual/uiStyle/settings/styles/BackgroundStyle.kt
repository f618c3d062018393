/*
 * Serializable component style with an optional background color and drawable resource, both null
 * by default.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

import java.io.Serializable

data class BackgroundStyle(
    var backgroundColor: Int? = null,
    var backgroundDrawableRes: Int? = null
) : Serializable, ComponentStyle
