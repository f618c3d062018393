package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Text colours of the SID screens, light and dark (the texts in TextCollection default to them). */
val Color.Companion.textColor: Color
    @Composable get() = if (DarkThemeCheck.isDark()) Color(0xFFFFFFFF) else Color(0xFF1F1F22)

val Color.Companion.headerColor: Color
    @Composable get() = if (DarkThemeCheck.isDark()) Color(0xFFFFFFFF) else Color(0xFF000000)

val Color.Companion.bodyColor: Color
    @Composable get() = if (DarkThemeCheck.isDark()) Color(0xFFE4E4E6) else Color(0xFF1F1F22)

val Color.Companion.secondaryTextColor: Color
    @Composable get() = if (DarkThemeCheck.isDark()) Color(0xFFB2B2B7) else Color(0xFF56565C)

val Color.Companion.descriptionColor: Color
    @Composable get() = if (DarkThemeCheck.isDark()) Color(0xFF8F8F8F) else Color(0xFF838383)

val Color.Companion.accentColor: Color
    @Composable get() = if (DarkThemeCheck.isDark()) Color(0xFF3DC36A) else Color(0xFF107F3A)

/** The background of the SID full-screen pages (the web-auth error page). */
@Composable
fun Color.Companion.screenBackground(): Color = if (DarkThemeCheck.isDark()) Color(0xFF1F1F22) else Color(0xFFFFFFFF)

// Icon tint (the browser screen's close icon): the text colour, so it reads on the screen background in both themes.
@Composable
fun Color.Companion.iconTintColor(): Color = textColor

/** The two text styles of the SID screens: regular body text and medium-weight headings. */
val TextStyle.Companion.primaryTextStyle: TextStyle
    get() = TextStyle(fontWeight = FontWeight.Normal)

val TextStyle.Companion.secondaryTextStyle: TextStyle
    get() = TextStyle(fontWeight = FontWeight.Medium)
