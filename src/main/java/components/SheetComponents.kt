package components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.compose.noRippleClick

/** [content] while [visible], unfolding and folding vertically. */
@Composable
fun ExpandableContent(visible: Boolean, content: @Composable () -> Unit) =
    AnimatedVisibility(visible = visible, enter = expandVertically(), exit = shrinkVertically()) { content() }

/** Clickable without the ripple. */
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = noRippleClick(onClick = onClick)

/** [sp] scaled by the font setting, in dp (an icon beside text of that size). */
@Composable
fun spToDp(sp: Int): Dp = app.ui.compose.spToDp(sp)
