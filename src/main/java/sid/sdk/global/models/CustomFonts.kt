package sid.sdk.global.models

import pm.c_2

/**
 * CustomFonts defines the font used within SID
 */
@c_2
internal class CustomFonts (

    val semiBoldResID: Int? = null,

    val mediumResID: Int? = null,
)
