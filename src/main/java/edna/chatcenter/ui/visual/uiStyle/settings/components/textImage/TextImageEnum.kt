/*
 * Keys for the three bottom attachment buttons that TextImageViewSelector maps to styles.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textImage

enum class TextImageEnum {
    BOTTOM_FILE, BOTTOM_CAMERA, BOTTOM_GALLERY
}
