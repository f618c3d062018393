package org.koin.generated.DefaultKy

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * A section whose widgets scroll sideways in one row. It loads, shows its shimmer and reports
 * itself shown as the other sections do, and draws each widget through the same element renderers
 * as NoScrollSection's row.
 */
@Composable
fun ScrollSection(
    data: ScrollSectionData,
    modifier: Modifier = Modifier,
    onClick: (ELKData, CardItem?) -> Unit = { _, _ -> },
) {
    // Each distinct section value gets its own ViewModel instance under this key.
    val viewModelKey = data.hashCode().toString()
    val viewModelOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = ViewModelResolver.rememberViewModel(
        viewModelOwner,
        ElkViewModel::class,
        viewModelKey,
    ) as ElkViewModel
    val uiState by viewModel.stateFlow.collectAsState()
    LaunchedEffect(viewModel) {
        // Sends the section once per ViewModel; the loaded result comes back through stateFlow.
        viewModel.onIntent(FirstShowEvent(data))
    }
    // Falls back to the passed-in section until the ViewModel delivers a scroll section.
    val section = (uiState.elkData as? ScrollSectionData) ?: data
    // The shimmer shows only while loading with no filled data; once loading ends unfilled,
    // nothing is drawn.
    val isLoading = uiState.isLoading && !section.isFill()
    val isFill = section.isFill()
    val property = uiState.property
    // The row scrolls edge to edge, so the theme's horizontal padding goes inside it.
    val horizontalPadding = remember(property.preferences.dimensions) {
        mutableStateOf(property.preferences.dimensions.elkHorizontalPadding?.dp ?: ShimmerDimens.defaultPadding.dp)
    }
    LaunchedEffect(isFill, uiState.elkData, uiState.isLoading) {
        if (isFill && !uiState.isLoading) viewModel.onIntent(DismissAction(section))
    }
    if (isLoading) {
        NoScrollSectionShimmer(modifier.padding(horizontal = horizontalPadding.value))
    } else if (isFill) {
        ShowContent(section.widgets, modifier, horizontalPadding.value, property.getThemeColorOrDefault(), onClick)
    }
}

@Composable
internal fun ShowContent(
    list: List<ELKData>?,
    modifier: Modifier,
    horizontalPadding: Dp,
    color: Color,
    onItemClick: (ELKData, CardItem?) -> Unit,
) {
    // Row clicks are reported as not adaptive, as in NoScrollSection's row.
    val clickHandler = remember(onItemClick) { CardItemAdaptiveLambda(onItemClick) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(ShimmerDimens.scrollItemSpacing.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        list?.forEach { data ->
            // Each widget keeps its natural width; types NoScrollSection does not draw are skipped.
            when (data) {
                is ItemDataButtonBlock -> ItemDataButtonBlock(data, Modifier, color, clickHandler)
                is ELKInfoCard -> InfoCard(data, Modifier, clickHandler)
                is ELKCustomElement<*> -> CustomElement(data, Modifier, clickHandler)
                else -> Unit
            }
        }
    }
}
