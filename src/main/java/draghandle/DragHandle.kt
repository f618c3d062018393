package draghandle

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The action at the foot of a sheet: a full-width button with [title]; it takes taps only while
 * [isTitleActive] (e.g. once something is chosen).
 */
@Composable
fun DragHandle(
    title: String,
    modifier: Modifier = Modifier,
    isTitleActive: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = isTitleActive,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
    ) {
        Text(text = title)
    }
}
