package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentLambda3(
    root: ELKRoot,
    option: Modifier,
    firstColor: Long,
    secondColor: Long,
    thirdColor: Long,
    content: @Composable () -> Unit
) {
    // Arguments are passed through in the same order; the three colors are Long values.
    ShowContent(
        root,
        option,
        firstColor,
        secondColor,
        thirdColor,
        content
    )
}
