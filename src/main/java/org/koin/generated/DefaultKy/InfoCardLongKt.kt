/*
 * Shows a long info card through a view model that is resolved for the card and whose state is
 * collected on each composition. The card shown is the view model's card when it is an
 * ELKInfoCardLong, and otherwise the card passed in. From the loading flag and whether that card
 * is filled, exactly one of three outcomes is chosen: a shimmer, the content layout, or nothing. A
 * launched effect keyed on the fill flag, the state's data and the loading flag runs the dismiss
 * logic again whenever any of them changes. The shimmer and content paths each pick a layout by
 * the card's subtype and draw nothing for any other subtype.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData

@Composable
fun InfoCardLong(
    data: ELKInfoCardLong,
    modifier: Modifier = Modifier,
    onClick: (ELKData, CardItem?) -> Unit,
    backgroundColor: Color = Color.screenBackground(),
    secondaryColor: Color = Color.descriptionColor,
    errorColor: Color = Color.accentColor,
) {
    // Outside a ViewModelStoreOwner this throws at once, because the view model lookup below needs
    // an owner.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        )
    // The key is the card's hashCode as a string, so any two cards with equal hash codes pass the
    // same key for the same owner.
    val viewModel = ViewModelResolver.rememberViewModel(
        viewModelStoreOwner,
        ElkViewModel::class,
        data.hashCode().toString(),
    ) as ElkViewModel
    val state = viewModel.stateFlow.collectAsState()
    // Sends FirstShowEvent when the card enters composition and again only when the card itself
    // changes, so recomposition alone does not reload.
    cardLoadEffect(viewModel, data)
    // The view model may already hold a newer card of the same kind; prefer it over the passed one.
    val card = state.value.elkData as? ELKInfoCardLong ?: data
    // Only the card chosen above is checked, so a filled card from the view model counts even when
    // the passed card is empty.
    val isFilled = card.isFill()
    // A filled card outranks the loading flag: with loading true and the card filled, this is
    // false and the content is shown instead of a shimmer.
    val isLoading = state.value.isLoading && !isFilled
    // This is true only after loading has ended without content, so at most one of the three flags
    // holds at a time.
    val isEmpty = !state.value.isLoading && !isFilled

    // When any key changes, the running effect is cancelled and started again with the current
    // card and state.
    LaunchedEffect(
        isFilled,
        state.value.elkData,
        state.value.isLoading,
    ) {
        InfoCardLongDismissEffect(isFilled, viewModel, card, state).invoke(this)
    }

    when {
        isLoading -> ShowShimmer(card, modifier, backgroundColor)
        // The caller's onClick is passed straight through, so the no-op default of ShowContent is
        // not used on this path.
        isFilled -> ShowContent(
            card, modifier, backgroundColor, secondaryColor, errorColor,
            onClick,
        )
        // Loading ended with nothing to show, so nothing is drawn in this slot.
        isEmpty -> {}
    }
}

@Composable
fun ShowShimmer(
    data: ELKInfoCardLong,
    modifier: Modifier = Modifier,
    overLineColor: Color,
) {
    // Because the state is keyed on the subtype, a new subtype creates a new state, and the branch
    // below always follows the current card.
    val subType by remember(data.subtype) { mutableStateOf(data.subtype) }
    when (subType) {
        FactoryType -> InfoCardLongShimmerType2(overLineColor, modifier)
        ContentEmptyState -> EmptyLoader.show(overLineColor, modifier)
        ErrorState -> InfoCardLongShimmerType4(overLineColor, modifier)
        // An unknown subtype falls back to the same shimmer as type one.
        TypeUnknown.INSTANCE, InfoCardLongType1.INSTANCE -> InfoCardLongShimmer(modifier)
        else -> {}
    }
}

@Composable
fun ShowContent(
    data: ELKInfoCardLong,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.screenBackground(),
    secondaryColor: Color = Color.descriptionColor,
    errorColor: Color = Color.accentColor,
    onClick: (ELKData, CardItem?) -> Unit = { _, _ -> },
) {
    // This is keyed the same way as in ShowShimmer, so the content layout changes when the card's
    // subtype changes.
    val subType by remember(data.subtype) { mutableStateOf(data.subtype) }
    when (subType) {
        FactoryType -> InfoCardLongType2(
            data = data,
            onClick = onClick,
            modifier = modifier,
            descriptionColor = secondaryColor,
            pendingColor = errorColor,
            backgroundColor = backgroundColor,
            isAdaptiveShow = {},
        )
        ContentEmptyState -> InfoCardLongType3(
            data = data,
            onAction = onClick,
            modifier = modifier,
            color = backgroundColor,
            valueColor = secondaryColor,
        )
        ErrorState -> InfoCardLongType4(
            data = data,
            onAction = onClick,
            modifier = modifier,
            backgroundColor = backgroundColor,
            borderColor = secondaryColor,
            titleColor = errorColor,
            isAdaptiveShow = {},
        )
        TypeUnknown.INSTANCE, InfoCardLongType1.INSTANCE -> {
            // The type-one layout draws its own divider after the card.
            InfoCardLongType1(
                data = data,
                onClick = onClick,
                modifier = modifier,
                valueColor = secondaryColor,
                pendingValueColor = errorColor,
                isAdaptiveShow = {},
            )
        }
        else -> {}
    }
}
