package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The subscriptions' sheets' main button: an [AppButton] in the [style]'s colours. */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    style: ButtonColors = ButtonColors.Primary(),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) = AppButton(modifier = modifier, colors = style, onClick = onClick, content = content)
