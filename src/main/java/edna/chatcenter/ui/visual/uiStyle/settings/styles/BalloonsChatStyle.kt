/*
 * Nullable balloon text and background settings as a serializable component style.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

import java.io.Serializable

data class BalloonsChatStyle(var balloonsTextSize:Int? = null, var balloonsTextColor:Int? = null, var balloonsBackgroundColor:Int? = null, var balloonBackground:Int? = null, var balloonText: String? = null): Serializable, ComponentStyle {
    /**
     * True if any size, color or background field is set; balloonText is not checked.
     */
    fun isToastStyleable():Boolean{
        return (balloonsTextSize!=null || balloonsTextColor!=null || balloonsBackgroundColor!=null || balloonBackground!=null)
    }
}
