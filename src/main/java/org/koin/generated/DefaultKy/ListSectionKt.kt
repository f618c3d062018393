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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

@Composable fun ListSection(
    data: ConfigSource,
    modifier: Modifier = Modifier,
    titleColor: Color = (ButtonColorsProvider.disabledColor(Color.Companion)),
    descriptionColor: Color = (ButtonColorsProvider.borderColor(Color.Companion)),
    valueColor: Color = (ButtonColorsProvider.textColor(Color.Companion)),
    iconColor: Color = (ButtonColorsProvider.backgroundColor(Color.Companion)),
    backgroundColor: Color = (ButtonColorsProvider.pressedColor(Color.Companion)),
    content: @Composable () -> Unit = {},
) {
    // The view model is keyed by the hash of data, so equal sources share one instance and a
    // changed source gets a fresh one.
    val viewModel = rememberViewModel<ElkViewModel>(data.hashCode().toString())
    
    val stateFlow = viewModel.stateFlow
    
    val stateHolder = CardStateProvider.collectState(stateFlow)
    val state by stateHolder
    
    // Keyed on the view model, so loading runs once per instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        ConfigLoadContinuation(viewModel, data)
    }

    // Falls back to the passed-in data until the state holds a ConfigSource, so content can show
    // before loading finishes.
    val resolvedData = (state.elkData as? ConfigSource) ?: data

    // The shimmer only appears while loading and nothing filled is available yet; filled data is
    // shown even during a reload.
    val isInitialLoading = state.isLoading && !resolvedData.isFill()
    val shouldShowContent = !state.isLoading && !resolvedData.isFill()
    
    // Restarts whenever fill status, loaded data or loading flag changes, so the observer always
    // sees the current combination.
    LaunchedEffect(resolvedData.isFill(), state.elkData, state.isLoading) {
        BottomSheetStateObserver(resolvedData.isFill(), viewModel, resolvedData, stateHolder)
    }
    
    // Order matters: the loading check comes first, then filled content; anything else renders
    // nothing.
    if (isInitialLoading) {
        ShimmerList(modifier)
    } else if (resolvedData.isFill()) {
        ShowContent(
            data = resolvedData,
            modifier = modifier,
            titleColor = titleColor,
            descriptionColor = descriptionColor,
            valueColor = valueColor,
            iconColor = iconColor,
            backgroundColor = backgroundColor,
            content = content
        )
    } else if (shouldShowContent) {
        // Neither loading nor filled: nothing is shown
    }
}
@Composable fun ShowContent(
    data: ConfigSource,
    modifier: Modifier = Modifier,
    titleColor: Color = (ButtonColorsProvider.baseColor(Color.Companion)),
    descriptionColor: Color = (ButtonColorsProvider.borderColor(Color.Companion)),
    valueColor: Color = (ButtonColorsProvider.textColor(Color.Companion)),
    iconColor: Color = (ButtonColorsProvider.backgroundColor(Color.Companion)),
    backgroundColor: Color = (ButtonColorsProvider.pressedColor(Color.Companion)),
    content: @Composable () -> Unit = {},
) {
    val title = data.title
    val subtitle = data.subtitle
    // Without items there is nothing to draw, so the whole section, header included, is skipped.
    val items = data.items ?: return
    
    // Header row is drawn when either title or subtitle is non-empty; a missing title becomes an
    // empty text.
    val hasTitleOrSubtitle = remember(title, subtitle) {
        !title.isNullOrEmpty() || !subtitle.isNullOrEmpty()
    }
    
    Column(modifier = modifier) {
        if (hasTitleOrSubtitle) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextCollection.listSectionTitle(
                    text = title ?: "",
                    modifier = Modifier.weight(1f).padding(end = UserInfoDimens.spacing)
                )
                ElkImage(
                    subtitle,
                    title,
                    Modifier.height(UserInfoDimens.iconHeight).width(UserInfoDimens.iconWidth),
                    contentScale = ContentScale.b()
                )
            }
            Spacer(Modifier.height(UserInfoDimens.spacing))
        }

        // True when the list is empty or every item is an info card whose type does not match
        val allUnmatched = remember(items) {
            // Note that all() is true for an empty list, so an empty section also takes the
            // secondary styling.
            items.all { it is ELKInfoCardLong && !ElkItemFilter.matches(it.type) }
        }
        val elevation = remember(allUnmatched) {
            // Unmatched sections use the secondary elevation and the icon colour as surface.
            if (allUnmatched) UserInfoDimens.elevationSecondary else UserInfoDimens.elevationPrimary
        }
        val surfaceColor = remember(allUnmatched, iconColor) {
            if (allUnmatched) iconColor else Color.i()
        }
        val context = LocalContext.current
        
        // Intrinsic max height lets children size to the tallest content while the column still
        // scrolls.
        SectionSurface(
            Modifier.fillMaxWidth().height(IntrinsicSize.Max).verticalScroll(rememberScrollState()),
            surfaceColor,
            elevation
        ) {
            ElkShowContentLambda(items, content, descriptionColor, valueColor, backgroundColor, titleColor, context)
        }
    }
}
