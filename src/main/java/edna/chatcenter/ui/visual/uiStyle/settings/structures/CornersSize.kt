/*
 * Serializable sizes for the four corners, stored as floats.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

data class CornersSize(
    val bottomLeft: Float,
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float
) : Serializable {
    companion object {
        /**
         * Fixed serialVersionUID keeps serialized instances compatible across builds.
         */
        @Suppress
        private const val serialVersionUID: Long = 1
    }
}
