/*
 * Draws one expandable identifier row: a tappable header with title, description and a turning
 * arrow, and a value section shown only while the entry is expanded. It keeps no state; the
 * entry's expanded flag drives the layout, and taps on the header and on the value go back through
 * onExpand and onCopy.
 */
package app.systeminfo.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.identity.SystemInfoCategoryValue as SystemInfoEntry
import app.resources2.DrawableIds
import app.resources2.StringRes
import ui.divider.HorizontalDivider as AppDivider

@Composable
internal fun SystemInfoItem(
    item: SystemInfoEntry,
    onExpand: () -> Unit,
    onCopy: () -> Unit,
) {
    // Eases between 0 and 180 degrees when expanded flips, so the arrow turns half a turn on open
    // and back on close.
    val rotateAngle by animateFloatAsState(
        targetValue = if (item.expanded) 180f else 0f,
        label = "Expand animation",
    )

    Column(
        modifier = Modifier,
    ) {
        // Padding sits after clickable, so the full-width tap target for onExpand includes the
        // padded area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onExpand)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 hands the texts all width left after the icon, keeping the arrow at the
            // row's end.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(item.category.titleRes),
                    style = TextStyleHelper.headlineStyle(Typography2.typography),
                )
                Text(
                    text = stringResource(item.category.descRes),
                    style = TextStyleHelper.subtitle(Typography2.typography),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                )
            }
            // Rotation is applied inside the padding, so the arrow turns about its own center.
            Icon(
                painter = painterResource(DrawableIds.expandArrow),
                contentDescription = "",
                tint = ColorTokens.colorSuccess,
                modifier = Modifier
                    .padding(start = 36.dp, top = 16.dp, end = 4.dp, bottom = 16.dp)
                    .graphicsLayer(rotationZ = rotateAngle),
            )
        }

        // Shown at once, without the animation the value section below uses.
        if (item.expanded) {
            AppDivider(
                modifier = Modifier.padding(top = 7.dp),
            )
        }

        // Once hidden, the value section leaves composition, so onCopy can only fire from an open
        // entry.
        AnimatedVisibility(
            visible = item.expanded,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onCopy)
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 32.dp),
            ) {
                Text(
                    text = stringResource(StringRes.valueTitle),
                    style = TextStyleHelper.label(Typography2.typography),
                )
                // Raw value text, shown as is; the device info value spans two lines.
                Text(
                    text = item.value,
                    style = TextStyleHelper.bodyStyle(Typography2.typography),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                )
            }
        }
    }
}
