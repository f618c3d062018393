package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.ui.Modifier
import k2.CardTheme

/**
 * Shows a shimmer while loading, the card once filled, and nothing when loading has ended with no
 * filled data.
 */
@Composable
fun InfoCardLong(
    data: ELKInfoCardLong,
    content: @Composable (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    containerColor: Long = ButtonColorsProvider.containerColor(CardTheme.InfoCard),
    titleColor: Long = ButtonColorsProvider.titleColor(CardTheme.InfoCard),
    subtitleColor: Long = ButtonColorsProvider.subtitleColor(CardTheme.InfoCard),
    iconColor: Long = ButtonColorsProvider.iconColor(CardTheme.InfoCard),
) {
    // Fails fast outside a ViewModelStoreOwner, since the view model below cannot be scoped
    // without one.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        )
    // Keyed by the data's hash, so equal cards share one view model and a changed card gets its
    // own.
    val viewModel = ViewModelResolver.rememberViewModel(
        viewModelStoreOwner,
        ElkViewModel::class,
        data.hashCode().toString(),
    ) as ElkViewModel
    val state = viewModel.stateFlow.collectAsState()
    // Restarts only when the view model or the load effect changes, so recomposition alone does
    // not reload.
    LaunchedEffect(viewModel, CardLoadEffect(viewModel, data))
    // The view model may already hold a newer card of the same kind; prefer it over the passed one.
    val card = state.value.elkData as? ELKInfoCardLong ?: data
    val isFilled = card.isFill()
    // A filled card is never hidden behind a shimmer, even while a refresh is still loading.
    val isLoading = state.value.isLoading && !isFilled
    // Empty only once loading has finished and the card is still unfilled; before that the shimmer
    // shows.
    val isEmpty = !state.value.isLoading && !isFilled

    // Re-runs the submitter whenever fill status, loaded data or loading flag changes, so it sees
    // the latest card.
    LaunchedEffect(
        isFilled,
        state.value.elkData,
        state.value.isLoading,
        InfoCardLongSubmitter(isFilled, viewModel, card, state),
    )

    when {
        isLoading -> ShowShimmer(card, modifier, subtitleColor)
        isFilled -> ShowContent(
            card, content, modifier, subtitleColor,
            containerColor, titleColor, iconColor,
            CardRetryAction(viewModel),
        )
        // Renders nothing for a finished load with no data.
        isEmpty -> {}
    }
}

@Composable
fun ShowShimmer(
    data: ELKInfoCardLong,
    modifier: Modifier = Modifier,
    overLineColor: Long,
) {
    // Remembered per subtype, so the chosen shimmer stays fixed until the subtype itself changes.
    val subType by remember(data.subtype) { mutableStateOf(data.subtype) }
    when (subType) {
        FactoryType -> InfoCardLongShimmerType2(overLineColor, modifier)
        ContentEmptyState -> EmptyLoader.show(overLineColor, modifier)
        ErrorState -> InfoCardLongShimmerType4(overLineColor, modifier)
        // Subtypes not listed here show no shimmer at all.
        TypeUnknown, TypeOne -> InfoCardLongShimmer(modifier)
        else -> {}
    }
}

@Composable
fun ShowContent(
    data: ELKInfoCardLong,
    content: @Composable (() -> Unit)? = {},
    modifier: Modifier = Modifier,
    overLineColor: Long = ButtonColorsProvider.subtitleColor(CardTheme.InfoCard),
    containerColor: Long = ButtonColorsProvider.containerColor(CardTheme.InfoCard),
    titleColor: Long = ButtonColorsProvider.titleColor(CardTheme.InfoCard),
    iconColor: Long = ButtonColorsProvider.iconColor(CardTheme.InfoCard),
    onClick: () -> Unit = {},
) {
    // Same keyed lookup as the shimmer, so the layout changes only when the subtype does.
    val subType by remember(data.subtype) { mutableStateOf(data.subtype) }
    when (subType) {
        FactoryType -> InfoCardLongType2(
            data = data,
            content = content,
            modifier = modifier,
            containerColor = containerColor,
            titleColor = titleColor,
            iconColor = iconColor,
            subtitleColor = overLineColor,
            onClick = onClick,
        )
        // This variant takes no click handler, so the retry action is not passed on.
        ContentEmptyState -> InfoCardLongType3(
            data = data,
            content = content,
            modifier = modifier,
            subtitleColor = overLineColor,
            containerColor = containerColor,
            titleColor = titleColor,
            iconColor = iconColor,
        )
        ErrorState -> InfoCardLongType4(
            data = data,
            content = content,
            modifier = modifier,
            overline = overLineColor,
            title = titleColor,
            icon = iconColor,
            onClick = onClick,
        )
        TypeOne, TypeUnknown -> {
            InfoCardLongType1(
                data = data,
                content = content,
                modifier = modifier,
                containerColor = containerColor,
                titleColor = titleColor,
                iconColor = iconColor,
                onClick = onClick,
            )
            // Only the type-one and unknown layouts draw a divider after the card.
            drawDivider()
        }
        else -> {}
    }
}
