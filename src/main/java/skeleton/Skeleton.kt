/*
 * Lays out four grey rounded bars in a padded Column and then draws the caller's content in the
 * same Box. The content is drawn after the bars, so it sits on top of them rather than replacing
 * them.
 */
package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

/**
 * A loading skeleton: its own placeholder (grey bars where a title, a text block and a button will
 * be), with the given content drawn over it.
 */
@Composable
fun Skeleton(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
            // The bars are a 160×20 dp title, a full-width 120 dp block, an 82×12 dp line and a
            // full-width 32 dp button, with gaps of 16, 16 and 20 dp.
            SkeletonBar(Modifier.width(160.dp).height(20.dp))
            SkeletonBar(Modifier.padding(top = 16.dp).fillMaxWidth().height(120.dp))
            SkeletonBar(Modifier.padding(top = 16.dp).width(82.dp).height(12.dp))
            SkeletonBar(Modifier.padding(top = 20.dp).fillMaxWidth().height(32.dp))
        }
        // This call comes after the Column, so its content is painted over the bars, and they stay
        // visible wherever the content leaves gaps.
        content()
    }
}

@Composable
private fun SkeletonBar(modifier: Modifier) {
    // background comes after any padding in the passed modifier, so the top gaps stay outside the
    // grey shape.
    Box(modifier = modifier.background(ColorTokens.colorShadowMedium2, RoundedCornerShape(8.dp)))
}
