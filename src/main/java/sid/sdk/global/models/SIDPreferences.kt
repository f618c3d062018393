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
)
