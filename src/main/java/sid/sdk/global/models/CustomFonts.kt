package sid.sdk.global.models

import androidx.annotation.Keep

/**
 * CustomFonts defines the font used within SID
 */
@Keep
class CustomFonts (

    val semiBoldResID: Int? = null,

    val mediumResID: Int? = null,
)
