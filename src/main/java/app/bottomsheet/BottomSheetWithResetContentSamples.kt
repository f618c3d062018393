/*
 * Holds sample composables for a bottom sheet with a reset action. The public reset lambda draws a
 * small tinted reset icon. The private content lambda fills a column with ten numbered text rows.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.resources2.StringRes

object BottomSheetWithResetContentSamples {
    /**
     * Here size comes before padding, so the whole icon stays 16dp and the 4dp inset leaves an 8dp
     * drawn glyph.
     */
    val reset: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.resetIcon),
            contentDescription = stringResource(id = StringRes.resetIconDescription),
            tint = ColorTokens.colorSuccess,
            modifier = Modifier
                .size(16.dp)
                .padding(4.dp)
        )
    }

    private val content: @Composable ColumnScope.() -> Unit = {
        Column {
            // The index is zero-based, so adding one labels the rows "Item - 1" through "Item -
            // 10".
            repeat(10) { index ->
                Text(text = "Item - ${index + 1}")
            }
        }
    }
}
