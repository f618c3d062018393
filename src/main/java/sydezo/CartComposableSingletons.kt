/*
 * Holds the background drawn behind a swiped cart row: a full-width box in the info color with an
 * end-aligned delete icon, stored once in an object so every CartSwipeToDeleteContainer uses the
 * same lambda instance.
 */
package sydezo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.chat.pharmacist.ColorTokens

internal object CartComposableSingletons {
    /**
     * The RowScope receiver matches the backgroundContent slot of SwipeToDismissBox.
     */
    public val contentLambda: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().background(ColorTokens.colorInfo),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The icon sits at the end because rows can only be swiped from end to start, so that
            // is the side the swipe uncovers; the null description leaves it out of accessibility
            // output.
            Icon(
                painter = painterResource(DrawableIds.deleteIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd)
                    .minimumInteractiveComponentSize(),
                tint = ColorTokens.colorShadowDark,
            )
        }
    }
}
