/*
 * Gives a circular progress button an image and a tint resource for each of three stages (start
 * download, in progress and completed), plus one background tint.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle
import java.io.Serializable

data class CircularProgressButtonStyle(
    val startDownloadImageResId : Int,
    val inProgressImageResId : Int,
    val completedImageResId : Int,
    val startDownloadColorTintResId : Int,
    val inProgressColorTintResId : Int,
    val completedColorTintResId : Int,
    val backgroundColorTint : Int
): Serializable, ComponentStyle
