/*
 * Draws a full-width sheet surface. An outer Box with top padding, nested-scroll interop and
 * rounded top corners holds a Column that renders the caller's content on the given background.
 * When enabled is true, a drag handle is layered on top.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BottomSheetContainer(
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    strokeWidth: Dp = UserInfoDimens.sheetCornerRadius,
    enabled: Boolean = false,
    contentColor: Color = Color(0x29000000),
    content: @Composable() ColumnScope.() -> Unit,
) {
    // Padding comes before clip, so the rounded top corners, using strokeWidth as their radius,
    // start below the top gap. The caller's modifier never reaches this Box.
    Box(modifier = Modifier.padding(top = UserInfoDimens.sheetTopPadding).nestedScroll(rememberNestedScrollInteropConnection()).clip(RoundedCornerShape(topStart = strokeWidth, topEnd = strokeWidth)).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The caller's modifier and color apply only to this Column, inside the clipped area.
        Column(modifier = modifier.background(color), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            content()
        }
        // drag handle is drawn over the top edge of the sheet content
        if (enabled) {
            // Aligned within the Box rather than the Column, so the handle does not push the
            // content down; it is tinted with contentColor.
            BottomSheetDefaults.DragHandle(modifier = Modifier.align(Alignment.TopCenter).padding(top = UserInfoDimens.dragHandleTopPadding).verticalScroll(rememberScrollState()), color = contentColor)
        }
    }
}
