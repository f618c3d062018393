package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.h2_2

import sid.sdk.elk.presentation.container.ELKContainerView

/**
 * Same as ElkContainerContent: forwards the three states to containerWrapper.
 */
class ElkContainerContentAlt(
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
