/*
 * Renders a phone block whose content comes from a view model keyed by the incoming data. It
 * reports the first show, and the view model's state chooses between a shimmer, the filled content
 * or nothing. Filled data is then reported through a dismiss intent. ShowContent lays out an
 * optional async icon, the phone text and, when a click action exists, a tinted arrow. The whole
 * row forwards clicks to onClick with the data and its action.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.auth.R

internal object PhoneBlockElements {
    @Composable
    fun PhoneBlock(
        data: PhoneBlockData,
        modifier: Modifier = Modifier,
        color: Color = Color.accentColor,
        onClick: (PhoneBlockData, CardItem?) -> Unit
    ) {
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Keying by data.hashCode() gives equal data the same view model in this owner and
        // different data its own one.
        val vm = ViewModelResolver.rememberViewModel(owner, ElkViewModel::class, data.hashCode().toString()) as ElkViewModel
        // Keyed on vm, so FirstShowEvent is sent once per view model instance rather than on every
        // recomposition.
        LaunchedEffect(vm) {
            vm.onIntent(FirstShowEvent(data))
        }
        val cardState by vm.stateFlow.collectAsState()
        // State data is used only when it is a PhoneBlockData; otherwise, including when it is
        // null, the passed-in data is shown.
        val block = (cardState.elkData as? PhoneBlockData) ?: data

        // Reports filled data as shown whenever fill status, loaded data or loading flag changes;
        // unfilled data is never reported from here.
        LaunchedEffect(block.isFill(), cardState.elkData, cardState.isLoading) {
            if (!block.isFill()) return@LaunchedEffect
            vm.onIntent(DismissAction(block))
        }

        when {
            // Example: loading with unfilled data shows the shimmer, while loading with filled
            // data already shows content through the next branch.
            cardState.isLoading && !block.isFill() -> PhoneBlockShimmer()
            block.isFill()                             -> {
                ShowContent(data = block, modifier = modifier, color = color, onClick = onClick)
            }

            // Not loading and still unfilled leaves the block empty.
            !cardState.isLoading && !block.isFill() -> Unit

            else -> Unit
        }
    }

    @Composable
    fun ShowContent(
        data: PhoneBlockData,
        modifier: Modifier = Modifier,
        color: Color = Color.accentColor,
        onClick: (PhoneBlockData, CardItem?) -> Unit
    ) {
        val text = data.value.orEmpty()
        val clickAction: CardItem? = data.click
        val icon = data.icon

        // The click handler spans the full-width row and is attached even without an action, in
        // which case onClick receives null.
        val clickableMod =
            modifier
                .fillMaxWidth()
                .composed { Modifier.clickable { onClick(data, clickAction) } }

        Row(
            modifier = clickableMod,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                // Spacer after the icon is shown only once the image has loaded
                val iconLoaded = remember { mutableStateOf(false) }
                val iconModifier = Modifier.width(Dimens.iconWidth).height(Dimens.iconHeight)
                // The callbacks are remembered against iconLoaded so the same lambdas survive
                // recomposition; an error clears the flag and hides the spacer.
                AsyncImageWithCache(
                    model = icon,
                    contentDescription = "",
                    modifier = iconModifier,
                    onSuccess = remember(iconLoaded) { { iconLoaded.value = true } },
                    onError = remember(iconLoaded) { { iconLoaded.value = false } }
                )
                if (iconLoaded.value) {
                    Spacer(Modifier.width(Dimens.iconSpacing))
                }
            }
            // A row without an action uses the plain text colour; only clickable rows take the
            // passed-in colour.
            val textColor = if (clickAction == null) Color.textColor else color
            PhoneBlockPhoneText(text = text, color = textColor)
            if (clickAction != null) {
                Spacer(Modifier.width(Dimens.arrowSpacing))
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_mini_right),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(color)
                )
            }
        }
    }
}
