/*
 * Serializable per-side integer sizes; every side is nullable and defaults to null, so any subset
 * may be given.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

data class SideSize(
    val left: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
    val bottom: Int? = null
) : Serializable {
    companion object {
        @Suppress
        private const val serialVersionUID: Long = 1
    }
}
