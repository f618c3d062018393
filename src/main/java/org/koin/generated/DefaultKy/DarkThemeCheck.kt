package org.koin.generated.DefaultKy

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** Whether the SID screens draw in their dark palette: the system's dark theme (UIColorMode.AUTO). */
object DarkThemeCheck {
    @Composable
    fun isDark(): Boolean = isSystemInDarkTheme()

    @Composable
    fun isDarkTheme(): Boolean = isDark()
}
