package ui.offer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.sylalio.lanmenix.designsystem.LanmenixListNotifyButton

/**
 * The "notify me when available" switch button of an offer that is out of stock: a click reports
 * the opposite of [isChecked] to [onCheckedChange]; the shown state follows [isChecked].
 */
@Composable
fun NotifyCheckbox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = { LanmenixListNotifyButton(it) },
        modifier = modifier,
        update = {
            it.onCheckedListener = onCheckedChange
            it.setChecked(isChecked)
        },
    )
}
