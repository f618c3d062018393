/*
 * Lays out two InfoCardShimmer placeholders side by side. Each has weight 0.5, so they split
 * equally the width left after the fixed 8.dp gap. In a 328.dp row, each card gets (328 − 8) / 2 =
 * 160.dp.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun NoScrollSectionShimmer(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both cards get the same arguments, so any change here must be mirrored in the second
        // call to keep them identical.
        ComposableScreen.InfoCardShimmer(
            Modifier.weight(0.5f),
            currentComposer, 0, 0
        )
        Spacer(modifier = Modifier.width(8.dp))
        ComposableScreen.InfoCardShimmer(
            Modifier.weight(0.5f),
            currentComposer, 0, 0
        )
    }
}
