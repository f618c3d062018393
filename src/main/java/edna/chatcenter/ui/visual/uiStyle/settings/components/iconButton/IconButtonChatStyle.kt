/*
 * Pairs an icon drawable with its color style. clickedStateIconRes is optional and defaults to
 * null when no clicked-state icon is given.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton

import androidx.annotation.DrawableRes
import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class IconButtonChatStyle(var style: IconButtonColorStyle, @DrawableRes var iconRes: Int, @DrawableRes var clickedStateIconRes: Int? = null): Serializable, ComponentStyle
