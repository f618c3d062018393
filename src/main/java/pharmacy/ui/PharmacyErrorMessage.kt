/*
 * Shows the pharmacy's first error in the alert color, with an 8 dp top gap only when
 * needsErrorMessageTopPadding returns true.
 */
package pharmacy.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import theme.alertColor

/**
 * Текст первой ошибки аптеки.
 *
 * @param pharmacy Текущая аптека.
 */
@Composable
fun PharmacyErrorMessage(pharmacy: PharmacyUiModel) {
    // first() throws on an empty errorMessage, so callers must keep it non-empty, as
    // PharmacyDetailsCard does with its isNotEmpty() guard.
    Text(
        text = pharmacy.errorMessage.first(),
        modifier = Modifier.padding(
            top = if (needsErrorMessageTopPadding(pharmacy)) 8.dp else 0.dp,
        ),
        color = alertColor,
    )
}
