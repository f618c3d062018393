/*
 * Draws a row of equal-width text segments and keeps the selected index in remembered state inside
 * the composable. A tap updates that state first and then reports the index through a callback.
 * Each recomposition picks every segment's background and label colour from the current selection.
 * The size enum only picks the track height.
 */
package segmentedcontrol

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.noRippleClick

/** Control heights: M 32 dp, L 40 dp. */
enum class SegmentedControlSize { M, L }

/**
 * Equal-width segments, one per label, in a 2 dp padded track (the Compose form of
 * SegmentedControlView). Tapping another segment selects it and reports its index; tapping the
 * selected one does nothing.
 */
@Composable
fun SegmentedControl(
    labels: List<String>,
    modifier: Modifier = Modifier,
    size: SegmentedControlSize = SegmentedControlSize.M,
    initialSelected: Int = 0,
    onSegmentChanged: (Int) -> Unit = {},
) {
    // remember has no keys, so a later change of initialSelected is ignored and the caller cannot
    // move the selection after the first composition.
    var selected by remember { mutableIntStateOf(initialSelected) }
    // Any size other than M gets 40 dp.
    val height = if (size == SegmentedControlSize.M) 32.dp else 40.dp
    Row(
        modifier
            .fillMaxWidth()
            .height(height)
            .background(ColorTokens.colorInfo, RoundedCornerShape(8.dp))
            .padding(2.dp),
    ) {
        // An empty labels list draws an empty track. An initialSelected outside the indices leaves
        // every segment unselected until the first tap.
        labels.forEachIndexed { index, label ->
            val isSelected = index == selected
            // weight(1f) on each segment splits the width left after the 2 dp padding evenly. For
            // example, three labels in a 304 dp row get 100 dp each.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(if (isSelected) ColorTokens.colorWhite else ColorTokens.colorTransparent, RoundedCornerShape(6.dp))
                    .noRippleClick {
                        if (index != selected) {
                            // Writing the state recomposes the row with the tapped segment
                            // highlighted, so the caller does not have to feed the index back in.
                            selected = index
                            onSegmentChanged(index)
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(label, color = if (isSelected) ColorTokens.colorDisabled else ColorTokens.colorSuccess, style = Typography.labelLargeStrong)
            }
        }
    }
}
