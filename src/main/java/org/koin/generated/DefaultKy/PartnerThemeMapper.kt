package org.koin.generated.DefaultKy

import android.graphics.Color
import sid.sdk.global.models.SIDColor
import sid.sdk.global.models.SIDErrorTypes

/**
 * Overlays the optional colours, dimensions, name and error type from a PartnerProperty onto an
 * existing PartnerProperty2 and returns a new copy; the input is not modified.
 */
object PartnerThemeMapper {
    @JvmStatic
    fun applyPartnerTheme(partnerData: PartnerProperty2, partnerProperty: PartnerProperty): PartnerProperty2 {
        // Парсинг цветов; некорректное значение даёт null
        val themeColor = runCatching { Color.parseColor(partnerProperty.themeColorLight) }.getOrNull()
        val themeColorDark = runCatching { Color.parseColor(partnerProperty.themeColorDark) }.getOrNull()
        val primaryColor = runCatching { Color.parseColor(partnerProperty.textLightPrimary) }.getOrNull()
        val primaryColorDark = runCatching { Color.parseColor(partnerProperty.textDarkPrimary) }.getOrNull()
        val primaryColorLight = runCatching { Color.parseColor(partnerProperty.textLightSecondary) }.getOrNull()
        val primaryColorAccent = runCatching { Color.parseColor(partnerProperty.textDarkSecondary) }.getOrNull()
        val widgetBcgColor = runCatching { Color.parseColor(partnerProperty.widgetBackgroundColorLight) }.getOrNull()
        val widgetBcgColorAlt = runCatching { Color.parseColor(partnerProperty.widgetBackgroundColorDark) }.getOrNull()
        val warningColor = runCatching { Color.parseColor(partnerProperty.warningColorLight) }.getOrNull()
        val warningColorAlt = runCatching { Color.parseColor(partnerProperty.warningColorDark) }.getOrNull()

        // Маппинг типа ошибки
        val errorType = when {
            // The partner's explicit error type wins. An isShowErrorOnMain flag of true falls back to
            // TYPE_1. Otherwise the previously stored type is kept, or NONE if there was none.
            partnerProperty.errorType == SIDErrorTypes.TYPE_1.named -> SIDErrorTypes.TYPE_1
            partnerProperty.errorType == SIDErrorTypes.TYPE_2.named -> SIDErrorTypes.TYPE_2
            // This check runs only when errorType() matches neither named value, so an explicit
            // TYPE_2 still wins over isShowErrorOnMain.
            partnerProperty.isShowErrorOnMain == true -> SIDErrorTypes.TYPE_1
            else -> partnerData.preferences.elkErrorType ?: SIDErrorTypes.NONE
        }

        // Each copyNotNull receives the parsed values, which can be null. A colour that failed to
        // parse is passed on as null rather than raising an exception.
        return partnerData.copy(
            partnerName = partnerProperty.partnerName ?: partnerData.partnerName,
            preferences = partnerData.preferences.copy(
                themeColor = (partnerData.preferences.themeColor ?: SIDColor())
                    .copyNotNull(themeColor, themeColorDark),
                primaryColor = (partnerData.preferences.primaryColor ?: SIDColor())
                    .copyNotNull(primaryColor, primaryColorDark),
                secondaryColor = (partnerData.preferences.secondaryColor ?: SIDColor())
                    .copyNotNull(primaryColorLight, primaryColorAccent),
                widgetBackgroundColor = (partnerData.preferences.widgetBackgroundColor ?: SIDColor())
                    .copyNotNull(widgetBcgColor, widgetBcgColorAlt),
                warningColor = (partnerData.preferences.warningColor ?: SIDColor())
                    .copyNotNull(warningColor, warningColorAlt),
                dimensions = partnerData.preferences.dimensions
                    .copyNotNull(partnerProperty.elkHorizontalPadding, partnerProperty.elkSpaceUserInfoMini),
                elkErrorType = errorType
            )
        )
    }
}
