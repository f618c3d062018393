package org.koin.generated.DefaultKy

import android.graphics.Color
import sid.sdk.global.models.SIDErrorTypes

/**
 * Overlays the optional colours, dimensions, name and error type from a PartnerProperty onto an
 * existing PartnerData and returns a new copy; the input is not modified.
 */
object PartnerThemeMapper {
    @JvmStatic
    fun applyPartnerTheme(partnerData: PartnerData, partnerProperty: PartnerProperty): PartnerData {
        // Парсинг цветов; некорректное значение даёт null
        val themeColor = runCatching { Color.parseColor(partnerProperty.themeColor()) }.getOrNull()
        val themeColorDark = runCatching { Color.parseColor(partnerProperty.themeColorDark()) }.getOrNull()
        val primaryColor = runCatching { Color.parseColor(partnerProperty.primaryColor()) }.getOrNull()
        val primaryColorDark = runCatching { Color.parseColor(partnerProperty.primaryColorDark()) }.getOrNull()
        val primaryColorLight = runCatching { Color.parseColor(partnerProperty.primaryColorLight()) }.getOrNull()
        val primaryColorAccent = runCatching { Color.parseColor(partnerProperty.primaryColorAccent()) }.getOrNull()
        val widgetBcgColor = runCatching { Color.parseColor(partnerProperty.widgetBackgroundColor()) }.getOrNull()
        val widgetBcgColorAlt = runCatching { Color.parseColor(partnerProperty.accentColor()) }.getOrNull()
        val warningColor = runCatching { Color.parseColor(partnerProperty.accentColor()) }.getOrNull()
        val warningColorAlt = runCatching { Color.parseColor(partnerProperty.accentColor()) }.getOrNull()

        // Маппинг типа ошибки
        val errorType = when {
            // The partner's explicit error type wins. An isDefault flag of true falls back to
            // TYPE_1. Otherwise the previously stored type is kept, or NONE if there was none.
            partnerProperty.errorType() == SIDErrorTypes.TYPE_1.named -> SIDErrorTypes.TYPE_1
            partnerProperty.errorType() == SIDErrorTypes.TYPE_2.named -> SIDErrorTypes.TYPE_2
            // This check runs only when errorType() matches neither named value, so an explicit
            // TYPE_2 still wins over isDefault.
            partnerProperty.isDefault() == true -> SIDErrorTypes.TYPE_1
            else -> partnerData.preferences.elkErrorType ?: SIDErrorTypes.NONE
        }

        // Each copyNotNull receives the parsed values, which can be null. A colour that failed to
        // parse is passed on as null rather than raising an exception.
        return partnerData.copy(
            partnerId = partnerData.partnerId,
            partnerName = partnerProperty.partnerNameOverride ?: partnerData.partnerName,
            preferences = partnerData.preferences.copyNotNull(
                themeColor = partnerData.preferences.themeColor
                    .copyNotNull(themeColor, themeColorDark),
                primaryColor = partnerData.preferences.primaryColor
                    .copyNotNull(primaryColor, primaryColorDark),
                selectedColor = partnerData.preferences.primaryColor
                    .copyNotNull(primaryColorLight, primaryColorAccent),
                widgetBackgroundColor = partnerData.preferences.widgetBackgroundColor
                    .copyNotNull(widgetBcgColor, widgetBcgColorAlt),
                warningColor = partnerData.preferences.warningColor
                    .copyNotNull(warningColor, warningColorAlt),
                normalDimensions = partnerData.preferences.dimensions
                    .copyNotNull(partnerProperty.cornerRadius(), partnerProperty.iconSize()),
                elkErrorType = errorType
            )
        )
    }
}
