package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * The info card of a no-scroll section: its title, value and description, clickable when it holds
 * a click. A title that needs more than two lines asks the section for its column layout through
 * onSwitchLayout.
 */
@Composable
fun InfoCard(
    data: ELKInfoCard,
    modifier: Modifier = Modifier,
    onClick: ((ELKInfoCard, CardItem) -> Unit)? = null,
    onSwitchLayout: (Boolean) -> Unit = {},
) {
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed by the card's hash, like the other ELK elements, so equal cards share one view model.
    val viewModel = ViewModelResolver.rememberViewModel(owner, ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
    LaunchedEffect(viewModel) {
        sendFirstShowEvent(viewModel, data)
    }
    val state by viewModel.stateFlow.collectAsState()
    // The loaded card wins only when it is an info card; otherwise the passed card is shown.
    val card = state.elkData as? ELKInfoCard ?: data
    LaunchedEffect(card.isFill(), state.elkData, state.isLoading) {
        if (card.isFill() && !state.isLoading) {
            viewModel.onIntent(DismissAction(card))
        }
    }
    if (state.isLoading && !card.isFill()) {
        ComposableScreen.InfoCardShimmer(modifier, currentComposer, 0, 0)
    } else if (card.isFill()) {
        val click = card.click
        val singleLine = card.isSingleLine == true
        // Only a switch to the column layout is reported, so the section does not flip back once
        // the wider column fits the title.
        val onTitleLayout: (TextLayoutResult) -> Unit = remember(onSwitchLayout) {
            { result -> if (result.lineCount > 2) onSwitchLayout(true) }
        }
        val clickModifier = if (click != null) Modifier.clickable(onClick = DeferredCallback(onClick, card, click)) else Modifier
        Column(modifier.clip(RoundedCornerShape(ShimmerDimens.cornerRadius.dp)).then(clickModifier)) {
            card.title?.let { InfoCardTitleText(it, singleLine = singleLine, onTextLayout = onTitleLayout) }
            // The value (or else the currency amount) is followed by its currency sign when one is given.
            val value = listOfNotNull(card.value ?: card.currency, card.valueCurrency).joinToString(" ")
            if (value.isNotEmpty()) {
                InfoCardValueText(value, singleLine = singleLine)
            }
            card.description?.let { InfoCardDescriptionText(it, singleLine = singleLine) }
        }
    }
}
