package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * The text info of a list section: its title over its description, clickable when it holds a
 * click. Nothing is drawn until the description is there.
 */
@Composable
fun ItemTextInfo(
    elkItemTextInfo: ELKTextInfo,
    modifier: Modifier = Modifier,
    handler: ((ELKTextInfo, CardItem?) -> Unit)? = null,
) {
    // Keyed by the item's hash, like the other ELK elements, so equal items share one view model.
    val viewModel = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, elkItemTextInfo.hashCode().toString()) as ElkViewModel
    LaunchedEffect(viewModel) {
        viewModel.onIntent(FirstShowEvent(elkItemTextInfo))
    }
    val state by viewModel.stateFlow.collectAsState()
    // The loaded item wins only when it is a text info; otherwise the passed item is shown.
    val info = state.elkData as? ELKTextInfo ?: elkItemTextInfo
    LaunchedEffect(info.isFill(), state.elkData, state.isLoading) {
        if (info.isFill() && !state.isLoading) viewModel.onIntent(DismissAction(info))
    }
    if (info.isFill()) {
        val click = info.click
        val clickModifier = if (click != null && handler != null) Modifier.clickable { handler(info, click) } else Modifier
        Column(modifier.then(clickModifier)) {
            info.title?.let { ItemTextInfoText(it, color = Color.textColor) }
            ItemTextInfoText(info.description.orEmpty())
        }
    }
}
