/*
 * Builds the InputChatStyle for one of the four input kinds in InputStyleEnum, reading every value
 * from the InputTextComponent passed in. get switches on the key and builds a new style on each
 * call. Three of the branches get their font through getTypeface, which loads it from the
 * component's assets. Hint texts are looked up through the component's context from string
 * resource ids.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.input

import android.annotation.SuppressLint
import android.graphics.Typeface

import edna.chatcenter.ui.visual.uiStyle.settings.styles.BackgroundStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatFontStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputSizesStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.MarginsPaddingsChatStyle

class InputViewSelector(private val component: InputTextComponent) {

    /**
     * Prefers the given path and falls back to the component's defaultFontRegularPath; when both
     * are null it returns null. Each call loads the font from assets again, and createFromAsset
     * throws if the path names no asset.
     */
    private fun getTypeface(path: String?): Typeface? {
        val defaultFontRegularPath = component.defaultFontRegularPath
        return when {
            path != null -> Typeface.createFromAsset(component.context.assets, path)
            defaultFontRegularPath != null -> Typeface.createFromAsset(component.context.assets, defaultFontRegularPath)
            else -> null
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun get(key: InputStyleEnum): InputChatStyle {
        return when (key) {

            // The full message box uses a copy of bigTextSize with the typeface from
            // toolbarTitleFontPath as its first property. It also carries background, height and
            // margin/padding settings.
            InputStyleEnum.MESSAGE_INPUT -> {
                InputChatStyle(
                    component.bigTextSize.copy(getTypeface(component.toolbarTitleFontPath)),
                    component.inputMessageColor,
                    component.inputMessageHintColor,
                    component.context.getString(component.inputTextHint),
                    BackgroundStyle(
                        component.inputFieldBackgroundColor,
                        component.chatInputBackgroundImage
                    ),
                    InputSizesStyle(component.inputHeight),
                    MarginsPaddingsChatStyle(
                        component.inputMessageMargins,
                        component.inputMessagePaddings
                    )
                )
            }
            // Same as MESSAGE_INPUT, except that no font style is given and the margins come from
            // fastInputMessageMargins.
            InputStyleEnum.FAST_MESSAGE_INPUT -> {
                InputChatStyle(
                    null,
                    component.inputMessageColor,
                    component.inputMessageHintColor,
                    component.context.getString(component.inputTextHint),
                    BackgroundStyle(
                        component.inputFieldBackgroundColor,
                        component.chatInputBackgroundImage
                    ),
                    InputSizesStyle(component.inputHeight),
                    MarginsPaddingsChatStyle(
                        component.fastInputMessageMargins,
                        component.inputMessagePaddings
                    )
                )
            }
            // The search inputs pass only font, colors and hint text; no background, size or
            // margin values are given here.
            InputStyleEnum.GALLERY_SEARCH_INPUT -> {
                InputChatStyle(
                    component.bigTextSize.copy(getTypeface(component.toolbarTitleFontPath)),
                    component.searchTextColor,
                    component.searchHintTextColor,
                    component.context.getString(component.searchMessageHintText)
                )
            }
            // Differs from GALLERY_SEARCH_INPUT only in its colors, which come from
            // searchBarTextColor and chatToolbarHintTextColor.
            InputStyleEnum.MESSAGES_SEARCH_INPUT -> {
                InputChatStyle(
                    component.bigTextSize.copy(getTypeface(component.toolbarTitleFontPath)),
                    component.searchBarTextColor,
                    component.chatToolbarHintTextColor,
                    component.context.getString(component.searchMessageHintText)
                )
            }
        }
    }
}
