package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import sid.sdk.global.models.SIDPreferences

/**
 * Renders the error screen button label.
 */
@Composable
fun RowScope.ErrorScreenButtonContent(
    preferenceText: SIDPreferences?
) {
    // Falls back to an empty label when preferences or their texts are absent.
    val text = preferenceText?.texts?.buttonError ?: ""

    ErrorScreenButtonTextType1(text = text)
}
