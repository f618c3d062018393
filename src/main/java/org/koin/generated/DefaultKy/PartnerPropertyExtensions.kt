package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import k2.s1_2
import k2.u1_2

@Composable
fun ErrorScreenPartnerProperty.getPrimaryColorOrDefault(): Long = ErrorScreenColors.primaryColor(preferences)

@Composable
fun ErrorScreenPartnerProperty.getThemeColorOrDefault(): Long = ErrorScreenColors.themeColor(preferences)

@Composable
fun ErrorScreenPartnerProperty.getSecondaryColorOrDefault(): Long = ErrorScreenColors.secondaryColor(preferences)

// Uses the partner's warning color for the current theme, else the default one
@Composable
fun ErrorScreenPartnerProperty.getWarningColorOrDefault(): Long {
    val isDark = DarkThemeCheck.isDarkTheme()

    // Recomputed only when the theme or preferences change; a missing color for the active theme
    // yields null even if the other theme's color exists.
    val color = remember(isDark, preferences) {
        // Stored value is converted with toInt before building the color, so it must fit an Int.
        val lightColor = preferences?.warningColor?.light?.let { s1_2.m(u1_2.b(it.toInt())) }
        val darkColor = preferences?.warningColor?.dark?.let { s1_2.m(u1_2.b(it.toInt())) }

        mutableStateOf(if (isDark) darkColor else lightColor)
    }.value

    // Null preferences, null warningColor or null entry for the theme all fall back to the default
    // warning color.
    return color?.A() ?: DefaultColors.warningColor(s1_2.b)
}

@Composable
fun ErrorScreenPartnerProperty.getWidgetBackgroundColorOrDefault(): Long = ErrorScreenColors.widgetBackgroundColor(preferences)
