/*
 * Renders a 16dp icon button that copies the given text to the clipboard and crossfades from the
 * copy icon to a check icon. The copied flag drives both the crossfade target and a keyed effect
 * that turns the flag back off three seconds later, so the copy icon returns.
 */
package app.resources2

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.sylalio.lanmenix.designsystem.R

/**
 * Кнопка копирования значения в буфер обмена; после копирования 3 секунды показывает состояние «скопировано»
 * @param textToCopy - текст, который нужно скопировать в буфер обмена
 */
@Composable
fun CopyToClipboardIcon(textToCopy: String) {
    val clipboard = LocalClipboardManager.current
    // remember keeps the flag across recompositions.
    var copied by remember { mutableStateOf(false) }

    // Keyed on copied, so the effect restarts whenever the flag changes. Setting it true starts a
    // 3000 ms wait that writes false. A second click while the check is shown sets true again,
    // which is no change, so the first timer keeps running.
    LaunchedEffect(copied) {
        delay(3000)
        copied = false
    }

    IconButton(
        onClick = {
            clipboard.setText(
                AnnotatedString(textToCopy)
            )
            copied = true
        },
        modifier = Modifier.size(16.dp)
    ) {
        Crossfade(
            targetState = copied,
            label = "copy",
            content = {
                Icon(
                    painter = if (it) DesignSystemIcons.getCheck() else DesignSystemIcons.getCopy(),
                    contentDescription = stringResource(R.string.copy),
                    tint = Color.Unspecified
                )
            },
        )
    }
}
