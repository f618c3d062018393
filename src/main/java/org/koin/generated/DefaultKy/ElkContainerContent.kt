/*
 * Composable wrapper that holds a container view and three mutable states, and on invocation
 * passes all four to ELKContainerView.ContainerWrapper in constructor order.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import sid.sdk.elk.presentation.container.ELKContainerView

class ElkContainerContent(
    private val containerView: ELKContainerView,
    private val firstState: MutableState<String?>,
    private val secondState: MutableState<Int?>,
    private val thirdState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        ELKContainerView.ContainerWrapper(containerView, firstState, secondState, thirdState)
    }
}
