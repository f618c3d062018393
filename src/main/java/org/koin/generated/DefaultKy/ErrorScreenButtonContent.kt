package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

/**
 * Both colors are Long hex (ARGB) values: the label's, and the button's behind it.
 */
@Composable
fun ErrorScreenButtonContent(
  title: String,
  modifier: Modifier,
  textColorHex: Long,
  buttonColorHex: Long,
) {
  ErrorScreenButtonTextType1(title, modifier.background(Color(buttonColorHex)), Color(textColorHex))
}
