/*
 * Builds a TextImageStyle for one bottom attachment button from the current fields of the given
 * TextImageComponent. Changes made to that component before a call to get appear in the result.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textImage

import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle

class TextImageViewSelector(private val component: TextImageComponent) {

    /**
     * Each call builds a new style. All three keys share text size, background, tint and
     * elevation, and differ only in text, text color and icon.
     */
    fun get(key: TextImageEnum): TextImageStyle {
        // The when has no else branch, so adding a value to TextImageEnum will not compile until a
        // branch is added here.
        return when (key) {
            TextImageEnum.BOTTOM_FILE -> TextImageStyle(
                component.bottomFileText,
                component.bottomButtonsTextSize,
                component.bottomFileTextColor,
                component.bottomFileIcon,
                1,
                component.bottomButtonsBackgroundColor,
                component.bottomButtonsTintColor,
                component.bottomButtonsElevation
            )
            TextImageEnum.BOTTOM_CAMERA -> TextImageStyle(
                component.bottomCameraText,
                component.bottomButtonsTextSize,
                component.bottomCameraTextColor,
                component.bottomCameraIcon,
                1,
                component.bottomButtonsBackgroundColor,
                component.bottomButtonsTintColor,
                component.bottomButtonsElevation
            )
            TextImageEnum.BOTTOM_GALLERY -> TextImageStyle(
                component.bottomGalleryText,
                component.bottomButtonsTextSize,
                component.bottomGalleryTextColor,
                component.bottomGalleryIcon,
                1,
                component.bottomButtonsBackgroundColor,
                component.bottomButtonsTintColor,
                component.bottomButtonsElevation

            )
        }
    }
}
