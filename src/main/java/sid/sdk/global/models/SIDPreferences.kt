package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * UI preferences of the SID SDK: texts, colors, fonts, sizes, network headers and the error screen type.
 */
@Serializable
data class SIDPreferences(
    val texts: SIDTexts? = null,
    val themeColor: SIDColor? = null,
    val primaryColor: SIDColor? = null,
    val secondaryColor: SIDColor? = null,
    val warningColor: SIDColor? = null,
    val widgetBackgroundColor: SIDColor? = null,
    val fonts: SIDFonts? = null,
    val dimensions: SIDDimensions = SIDDimensions(),
    val network: SIDNetwork? = null,
    val elkErrorType: SIDErrorTypes = SIDErrorTypes.NONE,
) {
    /** Each field set in [other] replaces this one's; colours, fonts, sizes and network merge field by field. */
    fun merge(other: SIDPreferences): SIDPreferences {
        fun SIDColor?.with(o: SIDColor?): SIDColor? = if (this == null) o else o?.let { copyNotNull(it.light, it.dark) } ?: this
        return SIDPreferences(
            texts = other.texts ?: texts,
            themeColor = themeColor.with(other.themeColor),
            primaryColor = primaryColor.with(other.primaryColor),
            secondaryColor = secondaryColor.with(other.secondaryColor),
            warningColor = warningColor.with(other.warningColor),
            widgetBackgroundColor = widgetBackgroundColor.with(other.widgetBackgroundColor),
            fonts = other.fonts?.let { fonts?.copyNotNull(it.semiBoldResID, it.mediumResID) ?: it } ?: fonts,
            dimensions = dimensions.copyNotNull(other.dimensions.elkHorizontalPadding, other.dimensions.elkSpaceUserInfoMini),
            network = other.network?.let { network?.copyNotNull(it.versionELK, it.headersELK) ?: it } ?: network,
            elkErrorType = if (other.elkErrorType == SIDErrorTypes.NONE) elkErrorType else other.elkErrorType,
        )
    }
}
