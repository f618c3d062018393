/*
 * Resolves toolbar text styling from theme typography and colors once, when the component is
 * constructed; selectors later read these mutable properties.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.spannableString

import android.content.Context
import android.graphics.Typeface
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTypography

/**
 * Стили спаннабл строк тулбара.
 */
data class SpannableStringComponent(
    internal val context: Context,
    private val colors: ChatColors,
    private val texts: ChatTexts,
    private val images: ChatImages,
    private val typography: ChatTypography) {

    // шрифт крупного текста из типографики
    var toolbarTypeface: Typeface? = typography.big.fontPath
        ?: if (!typography.defaultFontRegularPath.isNullOrBlank()) {
            // если шрифт явно не задан, то используем шрифт по умолчанию из типографики
            val defaultToolbarFontRegular =
                Typeface.createFromAsset(context.assets, typography.defaultFontRegularPath)
            // Reached only when big.fontPath is null and a non-blank default font path is set;
            // createFromAsset throws if that asset is missing.
            if (defaultToolbarFontRegular != null) {
                Typeface.create(
                    defaultToolbarFontRegular, Typeface.NORMAL
                )
            } else {
                null
            }
        } else {
            // A null typeface is passed on as is to ChatFontStyle by the selector.
            null
        }

    /**
     * Like the other body properties, excluded from equals and reset by copy().
     */
    var toolbarBigFontSize = typography.big.fontSize

    var toolbarTextColor = colors.toolbarText

    var menuItemColor = colors.menuItem

}
