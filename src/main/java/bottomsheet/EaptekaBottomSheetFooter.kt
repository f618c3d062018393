package bottomsheet

import androidx.compose.runtime.Composable

/**
 * A sheet of one titled message and its buttons ([footerContent]). The sheet keeps clear of the navigation bar
 * always (EaptekaBottomSheetContent pads it), so [isBottomInsetRequired] asks for nothing more.
 */
@Composable
fun EaptekaBottomSheetContent(
    text: String,
    @Suppress("UNUSED_PARAMETER") isBottomInsetRequired: Boolean,
    footerContent: @Composable () -> Unit,
) = EaptekaBottomSheetContent(title = text, isScrollable = false) { footerContent() }
