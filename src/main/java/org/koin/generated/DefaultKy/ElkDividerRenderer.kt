/*
 * Draws an empty spacer sized from ElkDividerData, backed by an ElkViewModel whose state can
 * replace the data passed in. On first composition it sends FirstShowEvent. Once the state is not
 * loading and no skip flag is set, it sends DismissAction and shows the spacer.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

object ElkDividerRenderer {

    @JvmStatic
    @Composable
    fun SpacerELK(
        data: ElkDividerData,
        modifier: Modifier = Modifier,
        skipTop: Boolean = false,
        skipBottom: Boolean = false,
        skipSides: Boolean = false,
    ) {
        // checkNotNull throws when no ViewModelStoreOwner is provided; the view model key is the
        // data's hash code as text.
        val vm = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
        val cardState = vm.stateFlow.collectAsState()
        LaunchedEffect(vm) {
            vm.onIntent(FirstShowEvent(data))
        }

        // State data of another type, or null, falls back to the data passed in.
        val cardData = cardState.value.elkData as? ElkDividerData ?: data

        // Setting any single skip flag hides the spacer and suppresses DismissAction.
        val showContent = !(skipTop || skipBottom || skipSides)

        LaunchedEffect(showContent, cardState.value.elkData, cardState.value.isLoading) {
            if (showContent && !cardState.value.isLoading) vm.onIntent(DismissAction(cardData))
        }
        if (showContent) {
            ShowContent(cardData)
        }
    }

    @JvmStatic
    @Composable
    fun ShowContent(data: ElkDividerData) {
        // A null width or height becomes 0 dp.
        Spacer(
            Modifier.size(
                width = data.width?.dp ?: 0.dp,
                height = data.height?.dp ?: 0.dp
            )
        )
    }
}
