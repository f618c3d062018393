/*
 * Immutable bundle of push title, color and icon values.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.pushes

data class PushesChatStyle(val defaultContentTitle: String, val backgroundColorResId: Int, val textColorResId: Int, val iconResId: Int)
