@file:JvmName("LoaderKt")

package app.designsystem.loader

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chat.pharmacist.ColorTokens

/** The full-size loader laid over a screen while it waits: a spinner in its centre. */
@Composable
fun Loader(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ColorTokens.getColorPrimary())
    }
}
