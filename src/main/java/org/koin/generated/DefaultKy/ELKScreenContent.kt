package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import d2.o_2
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.screens.compose.elk.root.ELKScreen

internal class ELKScreenContent(
    val modifier: o_2,
    val onRetry: () -> Unit,
    val parameters: ELKContainerParameters?,
) {
    /**
     * Arguments are passed positionally, so their order must match ELKScreen's parameters.
     */
    @Composable
    operator fun invoke() {
        ELKScreen(
            this.modifier,
            this.onRetry,
            this.parameters
        )
    }
}
