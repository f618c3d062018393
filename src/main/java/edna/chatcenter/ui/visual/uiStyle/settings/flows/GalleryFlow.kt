/*
 * Groups the style settings for an image gallery screen into one Serializable object: navigation
 * bar, author and date text, background color and a permission description popup.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.styles.NavigationBarStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.PermissionDescriptionPopupStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import java.io.Serializable

/**
 * None of the five properties has a default, so callers must supply every one; copy lets a single
 * style be swapped.
 */
data class GalleryFlow(
    //NavigationBar
    var navigationBarStyle : NavigationBarStyle,
    var screenAuthor : TextMessageStyle,
    var screenDate : TextMessageStyle,
    //Screen styling
    var imageScreenBackgroundColor :Int,
    //System Permission Screen

    var permissionDescriptionPopupStyle : PermissionDescriptionPopupStyle,



) : Serializable
