/*
 * Draws a box that fills its space with a single retry button in the centre. The button only calls
 * onRetry, so the caller decides what retrying reloads.
 */
package designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import button.AppTextButton

/** A screen that failed to load: one button that tries again. */
@Composable
fun ErrorView(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AppTextButton(text = stringResource(StringRes.retry), onClick = onRetry)
    }
}
