package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * A sheet's plain body: [content] without a title ([showCloseButton]: the close mark; [isScrollable]: the sheet
 * scrolls it, off by default since such content scrolls itself or is a lazy list;
 * [showDragHandle]: the handle on top). [isDismissible]: whether the sheet may be swiped away; this app's sheets
 * close by their buttons and back, so it asks for nothing more.
 */
@Composable
fun EaptekaGenericBottomSheetContent(
    showCloseButton: Boolean = false,
    isScrollable: Boolean = false,
    showDragHandle: Boolean = false,
    @Suppress("UNUSED_PARAMETER") isDismissible: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) = EaptekaBottomSheetContent(showCloseButton = showCloseButton, isScrollable = isScrollable, showDragHandle = showDragHandle, content = content)
