package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.global.models.SIDPreferences
import sid.sdk.ui.models.root.ELKData

/**
 * Bottom sheet for [data]: shows a loader while loading, the card's widgets once
 * the card is filled, or an error screen with a retry.
 */
@Composable
fun ELKBottomSheet(
    data: ELKRoot,
    activity : FragmentActivity,
    modifier: Modifier = Modifier
) {
    // Keyed by the hash of data, so an equal card reuses the same view model instance.
    val viewModel = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on the view model, so loading is requested once per view model, not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(FirstShowEvent(data))
    }
    val mainColor = state.property.getThemeColorOrDefault()
    val primaryColor = state.property.getPrimaryColorOrDefault()
    val secondaryColor = state.property.getSecondaryColorOrDefault()
    // While loading without an error only the loader is shown; otherwise the card
    // is shown once it is filled and there is no error.
    val card = (state.elkData as? ELKRoot) ?: data
    val hasCard = card.isFill() && !state.isError
    val showErrorState  = state.isError && !state.isLoading

    // Reruns whenever the card, loading, error or child-loaded flags change; the view model reports
    // the show once (again only while it is still loading).
    LaunchedEffect(hasCard , state.elkData , state.isLoading , state.isError , state.isAnyChildWasLoaded) {
        if (hasCard && state.isAnyChildWasLoaded) {
            viewModel.onIntent(DismissAction(card))
        }
    }

    // Keyed only on showErrorState, so the error is reported on entering the error state; the
    // error screen's button reloads the current card (ReloadIntent below).
    LaunchedEffect(showErrorState) {
        if (showErrorState) {
            viewModel.onIntent(ShowErrorState(card))
        }
    }

    // A constant key means the view model is cleared only when the sheet leaves composition.
    DisposableEffect(null) {
        onDispose {
            viewModel.clear()
        }
    }

    // Loading takes priority over content; when loading and error are both set, neither loader nor
    // error screen shows, and content shows only if the card is filled.
    if (state.isLoading && !state.isError) {
        BottomSheetLoader(
            height = ShimmerDimens.loaderHeight.dp,
            color = mainColor,
        )
    } else if (hasCard) {
        ShowContent(card, modifier, mainColor,primaryColor,secondaryColor,ElkDataHandler3(viewModel, data, activity))
    } else if(showErrorState){
        val preferences: SIDPreferences = state.property.preferences
        showErrorScreen(
            types = preferences.elkErrorType,
            preferences = preferences,
            modifier = modifier) {
            // Retry reloads the card currently shown, which may come from state rather than data.
            viewModel.onIntent(ReloadIntent(card))
        }
    }
}

/** Routes a resolved card's widget tree to the matching Compose node. */
@Composable
internal fun ShowContent(
    card: ELKRoot,
    modifier: Modifier,
    mainColor: Color,
    primaryColor: Color,
    secondaryColor: Color,
     ElkContent : (ELKData, CardItem?) -> Unit

) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Spacer(modifier = Modifier.height(ShimmerDimens.sheetItemSpacing.dp))
        card.widgets.forEach { widget ->
            when (widget) {
                is ClickHandler -> ErrorScreenContent(widget, Modifier.padding(horizontal = ShimmerDimens.horizontalPadding.dp), mainColor ,  ElkContent)
                is PhoneBlockData -> {
                    PhoneBlockElements.PhoneBlock(
                        widget, Modifier.padding(horizontal = ShimmerDimens.horizontalPadding.dp),
                        onClick = ElkContent
                    )
                }
                is ELKUserInfoMini -> {
                    UserInfoMini(widget, Modifier.padding(horizontal = ShimmerDimens.horizontalPadding.dp), mainColor, ElkContent)
                }
                is ELKNoScrollSection -> {
                    NoScrollSection(
                        widget,
                        Modifier.padding(horizontal = ShimmerDimens.horizontalPadding.dp),
                        mainColor,
                        ElkContent
                    )
                }
                is ConfigSource -> {
                    ListSection(
                        widget, Modifier.padding(horizontal = ShimmerDimens.horizontalPadding.dp),
                        mainColor, primaryColor, secondaryColor,
                        onAction = ElkContent
                    )
                }
                is ELKRoot -> Unit
                else -> Unit
            }
            // Added after every widget, including skipped ones, so unmatched widgets still leave a
            // gap.
            Spacer(modifier = Modifier.height(ShimmerDimens.sheetItemSpacing.dp))
        }
    }
}
