/*
 * Maps each spannable string kind to a SpannableTextStyle built from a SpannableStringComponent.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.spannableString

import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle

/**
 * Селлектор определенного спаннбл стринга.
 * Примеры использования: selector[SpannableStringEnum.BASE_TOOLBAR]
 * @property component SpannableStringComponent
 */
class SpannableStringSelector(private val component: SpannableStringComponent) {

    /**
     * Builds a new style on each call, so later changes to the component's toolbar properties show
     * up in subsequent results.
     */
    operator fun get(key: SpannableStringEnum): SpannableTextStyle {
        return when (key) {
            SpannableStringEnum.BASE_TOOLBAR -> {
                // Font style pairs the toolbar typeface, possibly null, with the big font size.
                SpannableTextStyle(
                    ChatFontStyle(
                        component.toolbarTypeface,
                        component.toolbarBigFontSize
                    ),
                    component.toolbarTextColor
                )
            }
        }
    }
}
