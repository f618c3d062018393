/*
 * Serializable vertical alignment with top, center and bottom positions.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

enum class VerticalAlignment : Serializable {
    TOP, CENTER, BOTTOM;

    companion object {
        /**
         * Returns BOTTOM as the default vertical alignment.
         */
        fun getDefault(): VerticalAlignment {
            return BOTTOM
        }
    }
}
