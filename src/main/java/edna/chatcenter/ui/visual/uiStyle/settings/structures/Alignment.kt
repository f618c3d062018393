/*
 * Serializable horizontal alignment with left, center and right positions.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

enum class Alignment : Serializable {
    LEFT, CENTER, RIGHT
}
