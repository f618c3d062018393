/*
 * Picks a button color. A requested color wins; otherwise it uses the partner theme's dark or
 * light color matching the device's night mode, and falls back to color_sid_button_primary when
 * the theme lacks that color. The theme provider is resolved once, lazily and with
 * synchronization, through ThirdDependencyResolver.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import sid.sdk.auth.R
import sid.sdk.global.models.SIDColor

internal object SidButtonColors {

    private val themeProvider: Lazy<UiRamStorage> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ThirdDependencyResolver)

    fun resolveButtonColor(context: Context, requestedColor: Int?): Int {
        // The fallback resource is read on every call, even when requestedColor is given.
        val fallbackColor = ContextCompat.getColor(context, R.color.color_sid_button_primary)
        // The cast to ElkCustomElementRegistry throws ClassCastException if the provider returns
        // another UiRamStorage.
        val currentTheme = (themeProvider.value as ElkCustomElementRegistry).partnerPropertyFlow.value.preferences.themeColor
            ?: SIDColor()
        val darkThemeColor = currentTheme.dark ?: fallbackColor
        val lightThemeColor = currentTheme.light ?: fallbackColor

        // Masking uiMode keeps only the night bits; NIGHT_NO and UNDEFINED both count as light.
        val isDarkTheme = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

        return when {
            requestedColor != null -> requestedColor
            isDarkTheme -> darkThemeColor
            !isDarkTheme -> lightThemeColor
            else -> fallbackColor
        }
    }
}
