/*
 * Groups optional background and icon tint settings for an icon button. Every field defaults to
 * null, so any of them may be left out.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import java.io.Serializable

data class IconButtonColorStyle(var background: Int? = null, @ColorInt var backgroundColor: Int? = null, @ColorInt var iconTintColor: Int? = null, var colorStateList: ColorStateList? = null): Serializable
