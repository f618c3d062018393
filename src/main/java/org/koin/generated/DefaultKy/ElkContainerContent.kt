package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.h2_2

import sid.sdk.elk.presentation.container.ELKContainerView

/**
 * Holds the view and three states so the composable call takes no arguments.
 */
class ElkContainerContent(
    private val containerView: ELKContainerView,
    private val firstState: h2_2,
    private val secondState: h2_2,
    private val thirdState: h2_2
) {

    @Composable
    operator fun invoke() {
        containerView.containerWrapper(firstState, secondState, thirdState)
    }
}
