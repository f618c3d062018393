package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Loading placeholder of the type-3 long info card: the empty card bubble in its colour, with no bars. */
internal object EmptyLoader {
    @Composable
    fun show(color: Color, modifier: Modifier = Modifier) {
        DrawBubbleContainer(modifier.fillMaxWidth(), color, ShimmerDimens.bubbleRadius.dp) {
            Spacer(Modifier.fillMaxWidth().height(ShimmerDimens.minCardHeight.dp))
        }
    }
}
