package informer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.informer.InformerViewModel
import app.informer.ScreenInformer

/**
 * The informer strip above the bottom bar: the server informer's strip with its action (ScreenInformer), or a
 * plain text; nothing without content.
 */
@Composable
fun InformerBanner(content: Any?) {
    if (content is InformerViewModel.InformerStrategy) return ScreenInformer(content)
    if (content !is String || content.isEmpty()) return
    Surface(Modifier.fillMaxWidth(), tonalElevation = 2.dp) {
        Text(content, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}
