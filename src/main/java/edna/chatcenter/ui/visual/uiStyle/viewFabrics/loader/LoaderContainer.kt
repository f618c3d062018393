/*
 * Pairs a loader image with an optional message view for styling.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.loader

import android.widget.ImageView
import android.widget.TextView

data class LoaderContainer(
    val loader: ImageView,
    val message: TextView? = null
)
