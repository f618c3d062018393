/*
 * Shows the ELK container for a block fragment, with its close action bound to that fragment.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import sid.sdk.elk.presentation.container.ELKContainer
import sid.sdk.ui.screens.view.elk.fragment.ELKBlockFragment

@Composable
internal fun ElkBlockFragmentContent(fragment: ELKBlockFragment) {
    // The close action is kept across recompositions and is rebuilt only when a different fragment
    // is passed.
    ELKContainer(
        Modifier,
        closeAction = remember(fragment) { FragmentCloseAction(fragment) },
    )
}
