/*
 * Renders a non-scrolling section of ELK elements: a shimmer while loading, the widgets once
 * filled, and nothing otherwise. NoScrollSection gets a view model keyed by the data's hash,
 * starts its first-show work, and takes the loaded section from its state when that state holds an
 * ELKNoScrollSection. ShowContent starts in a row layout and moves to a column once its remembered
 * flag is true and the list holds an ELKInfoCard. Each layout skips element types it does not
 * handle.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * A filled section is shown even while loading. For example, isLoading true with isFill false
 * gives the shimmer, isLoading true with isFill true gives the content, and isLoading false with
 * isFill false draws nothing.
 */
@Composable
fun NoScrollSection(
    data: ELKNoScrollSection,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.accentColor,
    onItemClick: (ELKData, CardItem?) -> Unit = { _, _ -> },
) {
    var section = data
    // The view model is keyed by the section data
    val key = data.hashCode().toString()
    // Throws IllegalStateException when composed with no owner in LocalViewModelStoreOwner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Equal data gives the same key and so the same view model; a different hash resolves a new
    // one.
    val viewModel = remember(key) {
        ViewModelResolver.rememberViewModel(owner, ElkViewModel::class, key)
    } as ElkViewModel
    val state = viewModel.stateFlow.collectAsState()
    // Restarts only when the view model instance changes, and it receives the original data, not
    // the loaded section.
    LaunchedEffect(viewModel) { sendFirstShow(viewModel, data) }
    val loaded: ELKData = state.value.elkData
    // Any other ELKData type in the state leaves the passed-in data in place.
    val loadedSection = loaded as? ELKNoScrollSection
    if (loadedSection != null) {
        section = loadedSection
    }
    val loading = state.value.isLoading && !section.isFill()
    val isLoaded = !state.value.isLoading && !section.isFill()
    val fill = section.isFill()
    // Restarts whenever fill, the loaded data or the loading flag changes, cancelling the previous
    // run.
    LaunchedEffect(fill, state.value.elkData, state.value.isLoading) {
        PreferenceSyncCoroutine(fill, viewModel, section, state)
    }
    if (loading) {
        NoScrollSectionShimmer(modifier)
    } else if (fill) {
        ShowContent(section.widgets, modifier, backgroundColor, ResetAction(viewModel), onItemClick)
    } else if (isLoaded) {
        // Loaded with nothing to show: the section draws nothing.
    } else {
    }
}

@Composable
fun ShowContent(
    list: List<ELKData>?,
    modifier: Modifier,
    backgroundColor: Color,
    onLoad: () -> Unit,
    onItemClick: (ELKData, CardItem?) -> Unit,
) {
    // Starts false whenever ShowContent enters composition, so the row layout is drawn first.
    val useColumnLayout = remember { mutableStateOf(false) }
    // Switches to the column layout once an element asks for it; the callback is rebuilt only
    // when the remembered state object changes.
    val onSwitchLayout = remember(useColumnLayout) { BooleanStateSetter(useColumnLayout) }
    val hasAdaptiveElements: Boolean
    if (list != null) {
        // Only ELKInfoCard elements count, so a null list or one without cards stays in rows even
        // after the flag is set.
        val adaptiveElements = list.filterIsInstance<ELKInfoCard>()
        hasAdaptiveElements = !adaptiveElements.isEmpty()
    } else {
        hasAdaptiveElements = false
    }
    if (useColumnLayout.value && hasAdaptiveElements) {
        // Called during composition, so it runs on every recomposition that takes the column
        // branch.
        onLoad.invoke()
        // Clicks in the column layout are reported as adaptive.
        val clickHandler = remember(onItemClick) {
            { item: ELKData, click: CardItem? -> onItemClick(item, click?.copyWithAdaptive(true)) }
        }
        ShowColumnWay(modifier, list, clickHandler, onSwitchLayout)
    } else {
        val clickHandler = remember(onItemClick) { CardItemAdaptiveLambda(onItemClick) }
        ShowRowWay(modifier, list, backgroundColor, clickHandler, onSwitchLayout)
    }
}

@Composable
fun ShowRowWay(
    modifier: Modifier,
    list: List<ELKData>?,
    backgroundColor: Color,
    onItemClick: (ELKData, CardItem?) -> Unit,
    onSwitchLayout: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(ShimmerDimens.rowSpacing.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The state copy is rebuilt only when a different list is passed.
        val items = remember(list) { mutableStateOf(list) }.value
        if (items != null) {
            for (data in items) {
                if (data is ItemDataButtonBlock) {
                    // Button blocks and info cards split the row width by equal weight, custom
                    // elements keep their own size, and other types are skipped.
                    ItemDataButtonBlock(data, Modifier.weight(1.0f), backgroundColor, onItemClick)
                } else if (data is ELKInfoCard) {
                    InfoCard(data, Modifier.weight(1.0f), onItemClick, onSwitchLayout)
                } else if (data is ELKCustomElement<*>) {
                    CustomElement(data, Modifier, onItemClick)
                } else {
                }
            }
        }
    }
}

@Composable
fun ShowColumnWay(
    modifier: Modifier,
    list: List<ELKData>?,
    onItemClick: (ELKData, CardItem?) -> Unit,
    onSwitchLayout: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min)
            .defaultMinSize(ShimmerDimens.columnMinWidth.dp, ShimmerDimens.columnMinHeight.dp),
        verticalArrangement = Arrangement.spacedBy(ShimmerDimens.columnSpacing.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val items = remember(list) { mutableStateOf(list) }.value
        if (items != null) {
            for (data in items) {
                // ItemDataButtonBlock elements are not drawn in the column layout.
                if (data is ELKInfoCard) {
                    InfoCard(data, Modifier.weight(1.0f), onItemClick, onSwitchLayout)
                } else if (data is ELKCustomElement<*>) {
                    CustomElement(data, Modifier, onItemClick)
                } else {
                }
            }
        }
    }
}
