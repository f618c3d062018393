/*
 * Shows a compact pickup block for the cart, driven by the state that the injected view model
 * exposes. Hidden and Initial draw nothing. NoPickup draws a tappable prompt. PickupPointData maps
 * the pharmacy to a UI model and shows its single-row address, an action icon and an optional
 * caption. The prompt and the icon both send the same Initialize event back to the view model.
 */
package cart.pickup.block

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import mapper.PharmacyUiMapper
import org.koin.compose.koinInject
import pharmacy.ui.formatAddress

@Composable
fun PickupBlockShort(
    modifier: Modifier = Modifier,
    viewModel: CartTotalsReporter = koinInject(),
) {
    // The state is collected only while the lifecycle is at least STARTED, so the block recomposes
    // each time the view model emits a new state.
    val state by viewModel.getState().collectAsStateWithLifecycle()

    when (state) {
        // Both states leave the composition empty, so the caller's modifier is not applied and the
        // block takes up no space.
        ScreenState.Initial, ScreenState.Hidden -> {}
        ScreenState.NoPickup -> {
            // The caller's modifier goes on this Text here and on the Column in the data branch,
            // so exactly one root receives it.
            Text(
                text = stringResource(StringRes.noPickupText),
                color = ColorTokens.colorSecondary,
                modifier = modifier
                    .background(ColorTokens.colorWhite)
                    .padding(horizontal = 16.dp)
                    .noRippleClick { viewModel.onEvent(PharmacySelectionEvent.Initialize) },
                style = Typography.buttonText,
            )
        }
        is ScreenState.PickupPointData -> {
            // state is a delegated property, so it is cast explicitly
            val uiModel = PharmacyUiMapper.toUiModel((state as ScreenState.PickupPointData).pharmacy)
            // An error takes precedence over unavailability, and only the first error is shown;
            // for example, errors ["A", "B"] with a non-empty unavailable list give "A".
            val captionText = when {
                uiModel.errorMessage.isNotEmpty() -> uiModel.errorMessage.first()
                uiModel.unavailable.isNotEmpty() -> stringResource(StringRes.unavailableCaption)
                else -> ""
            }
            Column(
                modifier = modifier
                    .background(ColorTokens.colorWhite)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f gives the address all the width the icon leaves, which keeps the
                    // icon pinned at the row's end.
                    Text(
                        text = uiModel.formatAddress(isSingleRow = true),
                        color = ColorTokens.colorShadowDark,
                        modifier = Modifier.weight(1f),
                        style = Typography.headlineMediumStrong,
                    )

                    Icon(
                        painter = painterResource(DrawableIds.pickupActionIcon),
                        tint = ColorTokens.colorSuccess,
                        contentDescription = stringResource(StringRes.pickupActionDescription),
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .noRippleClick { viewModel.onEvent(PharmacySelectionEvent.Initialize) },
                    )
                }
                // The empty string from the else branch hides the caption line.
                showIf(captionText.isNotEmpty()) {
                    Text(
                        text = captionText,
                        color = ColorTokens.colorPinkLight,
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }
            }
        }
    }
}
