/*
 * Composable wrapper that, when invoked, calls containerWrapper on the held container view itself
 * and passes the three held states in constructor order.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import sid.sdk.elk.presentation.container.ELKContainerView

class ElkContainerContentAlt(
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
