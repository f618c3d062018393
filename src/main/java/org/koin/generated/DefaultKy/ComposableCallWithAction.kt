package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposableCallWithAction(
    card: ELKInfoCardLong,
    content: @Composable () -> Unit,
    option: Modifier,
    firstColor: Long,
    secondColor: Long,
    thirdColor: Long,
    fourthColor: Long,
    onClick: () -> Unit
) {
    // Forwards everything to showContent; onClick is passed along, not invoked here.
    showContent(
        card,
        content,
        option,
        firstColor,
        secondColor,
        thirdColor,
        fourthColor,
        onClick
    )
}
