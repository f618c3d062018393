package bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The sheet body with [containerPadding] around the whole sheet and [contentPadding] around the content only. */
@Composable
fun EaptekaBottomSheetContent(
    title: String?,
    containerPadding: PaddingValues,
    contentPadding: PaddingValues,
    content: @Composable ColumnScope.() -> Unit,
) = EaptekaBottomSheetContent(title = title, paddings = containerPadding) {
    Column(Modifier.padding(contentPadding), content = content)
}
