/*
 * Holds bottom menu styling: the background defaults to the ecc_input_background colour resource,
 * while the file, gallery and camera buttons default to null.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle

data class BottomMenuChatFlow(
    var backgroundColor : Int = R.color.ecc_input_background,
    var fileButton : TextImageStyle? = null,
    var galleryButton : TextImageStyle? = null,
    var cameraButton : TextImageStyle? = null
)
