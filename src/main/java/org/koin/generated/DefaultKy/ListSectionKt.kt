/*
 * Renders a config-driven list section backed by a per-config view model. ListSection gets that
 * view model, collects its state and starts the config load once. It then shows a shimmer during
 * the first load, or ShowContent once the resolved data is filled. ShowContent draws an optional
 * title row with an image above a scrollable bubble container. The container's surface and border
 * width depend on whether every widget is an unmatched info card.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.ui.models.root.ELKData

@Composable fun ListSection(
    data: ConfigSource,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.accentColor,
    descriptionColor: Color = Color.screenBackground(),
    valueColor: Color = Color.descriptionColor,
    iconColor: Color = Color.screenBackground(),
    backgroundColor: Color = Color.Unspecified,
    onAction: (ELKData, CardItem?) -> Unit,
) {
    // Keyed by data.hashCode(), so configs with equal hash codes share one instance; checkNotNull
    // throws when no ViewModelStoreOwner is present.
    val viewModel = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
    
    val stateFlow = viewModel.stateFlow
    
    val stateHolder = stateFlow.collectAsState()
    val state by stateHolder
    
    // Keyed only on the view model, so a state change does not restart the load.
    LaunchedEffect(viewModel) {
        ConfigLoadContinuation(viewModel, data).invoke(this)
    }

    // Loaded data wins when it is a ConfigSource; before that, the passed-in data is used.
    val resolvedData = (state.elkData as? ConfigSource) ?: data

    // Example: loading with unfilled data shows the shimmer, while loading with already filled
    // data shows the content instead.
    val isInitialLoading = state.isLoading && !resolvedData.isFill()
    val shouldShowContent = !state.isLoading && !resolvedData.isFill()
    
    // Reruns whenever fill status, data or loading changes, so the dismiss check repeats after
    // each load ends.
    LaunchedEffect(resolvedData.isFill(), state.elkData, state.isLoading) {
        ListSectionEffect(resolvedData.isFill(), viewModel, resolvedData, stateHolder).invoke(this)
    }
    
    // A filled section shows content even while loading, and the last branch draws nothing.
    if (isInitialLoading) {
        ListSectionShimmer(modifier)
    } else if (resolvedData.isFill()) {
        ShowContent(
            data = resolvedData,
            modifier = modifier,
            titleColor = titleColor,
            descriptionColor = descriptionColor,
            valueColor = valueColor,
            iconColor = iconColor,
            backgroundColor = backgroundColor,
            onAction = onAction
        )
    } else if (shouldShowContent) {
        // Neither loading nor filled: nothing is shown
    }
}
@Composable fun ShowContent(
    data: ConfigSource,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.accentColor,
    descriptionColor: Color = Color.screenBackground(),
    valueColor: Color = Color.descriptionColor,
    iconColor: Color = Color.screenBackground(),
    backgroundColor: Color = Color.Unspecified,
    onAction: (ELKData, CardItem?) -> Unit,
) {
    val title = data.title
    val subtitle = data.icon
    // Without widgets nothing is drawn, not even the title row.
    val items = data.widgets ?: return
    
    val hasTitleOrSubtitle = remember(title, subtitle) {
        !title.isNullOrEmpty() || !subtitle.isNullOrEmpty()
    }
    
    Column(modifier = modifier) {
        if (hasTitleOrSubtitle) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the title the remaining width, so the image keeps its fixed size.
                ListSectionTitle(
                    text = title ?: "",
                    modifier = Modifier.weight(1f).padding(end = UserInfoDimens.spacing)
                )
                AsyncImageWithCache(
                    subtitle ?: "",
                    title ?: "",
                    Modifier.height(UserInfoDimens.iconHeight).width(UserInfoDimens.iconWidth),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(Modifier.height(UserInfoDimens.spacing))
        }

        // True when the list is empty or every item is an info card whose type does not match
        val allUnmatched = remember(items) {
            // Example: two cards of another type give true, and adding one non-card widget gives
            // false.
            items.all { it is ELKInfoCardLong && TypeMappings.isOtherType(it.subtype) }
        }
        // Unmatched lists get the secondary border width and an iconColor surface, and all others
        // get the primary width and a transparent surface.
        val elevation = remember(allUnmatched) {
            if (allUnmatched) UserInfoDimens.elevationSecondary else UserInfoDimens.elevationPrimary
        }
        val surfaceColor = remember(allUnmatched, iconColor) {
            if (allUnmatched) iconColor else Color.Transparent
        }
        
        DrawBubbleContainer(
            Modifier.fillMaxWidth().height(IntrinsicSize.Max).verticalScroll(rememberScrollState()),
            surfaceColor,
            borderWidth = elevation
        ) {
            // The colors are passed as description, value, background, then title, and the result
            // is applied to the container scope.
            ElkShowContentLambda(items, onAction, descriptionColor, valueColor, backgroundColor, titleColor)(this)
        }
    }
}
