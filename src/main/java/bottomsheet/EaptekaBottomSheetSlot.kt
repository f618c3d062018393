package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** The sheet with a title and description over [bottomSheetContent], under the slot name the informer sheet passes. */
@Composable
fun EaptekaBottomSheetContent(
    title: String?,
    description: String?,
    onDismiss: () -> Unit,
    bottomSheetContent: @Composable ColumnScope.() -> Unit,
) = EaptekaBottomSheetContent(title = title, description = description, onDismiss = onDismiss, content = bottomSheetContent)
