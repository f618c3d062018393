package bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The body of a bottom sheet: an optional title above the content, scrolled when [isScrollable],
 * the whole height when [isFullscreen].
 */
@Composable
fun EaptekaBottomSheetContent(
    title: String? = null,
    isFullscreen: Boolean = false,
    isScrollable: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    var modifier = Modifier.fillMaxWidth().navigationBarsPadding()
    if (isFullscreen) modifier = modifier.fillMaxHeight()
    if (isScrollable) modifier = modifier.verticalScroll(rememberScrollState())
    Column(modifier = modifier) {
        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
            )
        }
        content()
    }
}
