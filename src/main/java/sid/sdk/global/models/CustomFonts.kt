package sid.sdk.global.models

import androidx.annotation.Keep

/**
 * CustomFonts defines the font used within SID
 */
@Keep
internal class CustomFonts (

    val semiBoldResID: Int? = null,

    val mediumResID: Int? = null,
)
