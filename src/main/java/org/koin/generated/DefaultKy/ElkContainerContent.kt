package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import sid.sdk.elk.presentation.container.ELKContainerView

/**
 * Holds the view and three states so the composable call takes no arguments.
 */
class ElkContainerContent(
    private val containerView: ELKContainerView,
    private val firstState: MutableState,
    private val secondState: MutableState,
    private val thirdState: MutableState
) {

    @Composable
    operator fun invoke() {
        containerView.containerWrapper(firstState, secondState, thirdState)
    }
}
