package app.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import bottomsheet.EaptekaBottomSheetContent

/** A sheet with a [title] over its [content], as the yes/no sheet of the main container draws it. */
@Composable
fun LanmenixBottomSheetContent(
    title: String,
    showCloseButton: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) = EaptekaBottomSheetContent(title = title, showCloseButton = showCloseButton, content = content)
