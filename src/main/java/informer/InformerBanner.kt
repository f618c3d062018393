package informer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The informer strip above the bottom bar; nothing without content. */
@Composable
fun InformerBanner(content: String?) {
    if (content.isNullOrEmpty()) return
    Surface(Modifier.fillMaxWidth(), tonalElevation = 2.dp) {
        Text(content, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}
