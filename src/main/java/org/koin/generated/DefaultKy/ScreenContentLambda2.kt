package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Recomposition lambda for ScreenContent; defaultFlags is passed unchanged so parameters that used
 * defaults keep them.
 */
class ScreenContentLambda2(
    val uiState: ScreenUiState,
    val content: (Composer, Int) -> Unit,
    val modifier: Modifier,
    val containerColor: Color,
    val textColor: Color,
    val borderColor: Color,
    val shadowColor: Color,
    val tintColor: Color,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        ScreenContent(
            uiState,
            content,
            modifier,
            containerColor,
            textColor,
            borderColor,
            shadowColor,
            tintColor,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
