/*
 * Adds two PaddingValues side by side, resolving each one's start and end with the current layout
 * direction so that relative and absolute paddings combine.
 */
package app.price

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    // Reading this composition local is why the function must be @Composable; the result holds
    // start and end as resolved for the direction read here.
    val layoutDirection = LocalLayoutDirection.current

    return PaddingValues(
        start = this.calculateStartPadding(layoutDirection) + other.calculateStartPadding(layoutDirection),
        top = this.calculateTopPadding() + other.calculateTopPadding(),
        end = this.calculateEndPadding(layoutDirection) + other.calculateEndPadding(layoutDirection),
        bottom = this.calculateBottomPadding() + other.calculateBottomPadding()
    )
}
