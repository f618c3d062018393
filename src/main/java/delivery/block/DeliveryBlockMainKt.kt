/*
 * Draws a delivery block from a view model's screen state. DeliveryBlockMain collects that state
 * and chooses what to draw. DeliveryBlockTitle supplies the icon-and-title header used by both
 * visible states, and AddressDetails shows the address with an action icon and an editable text
 * field. User input goes back only as intents: the action icon and the Empty-state button dispatch
 * AddressClicked, and each edit dispatches AddressChanged with the full new text.
 */
package delivery.block

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.mvi.koinScreenModel
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.state.AppTypography
import app.chat.pharmacist.ColorTokens
import app.ui.common.VisibleIf
import app.ui.common.appClickable
import app.ui.compose.AppButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui.input.AppTextField
import address.AddressUiModel
import address.DeliveryScreenState
import address.DeliveryScreenIntent

@Composable
public fun DeliveryBlockTitle(modifier: Modifier = Modifier) {
    Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The empty contentDescription marks the icon as decorative for accessibility services, so
        // only the title text beside it is announced.
        Image(painter = painterResource(id = DrawableIds.deliveryTitleIcon), contentDescription = "")
        Text(text = stringResource(id = StringRes.deliveryTitle), modifier = Modifier
                .padding(start = 16.dp), style = TextStyleHelper.titleStyle(AppTypography.typography))
    }
}

/**
 * Every parameter has a default, so the composable can be called with no arguments and then shows
 * an AddressUiModel() with no-op callbacks.
 */
@Composable
public fun AddressDetails(
        modifier: Modifier = Modifier,
        address: AddressUiModel = AddressUiModel(),
        onAction: () -> Unit = {},
        onAddressChanged: (value: String) -> Unit = {}
) {
    // The field keeps its own copy of the text, seeded from address.address; because remember
    // is keyed on the address, a later AddressUiModel with a different address resets the field
    // to that address.
    var value: String by remember(address.address) { mutableStateOf(address.address) }
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives this column all the row width left after the icon, so a long label
            // wraps instead of pushing the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = address.label, style = TextStyleHelper.bodyStyle(AppTypography.typography))
                // The comment line is drawn only when address.comment is non-empty; otherwise just
                // the label is shown.
                VisibleIf(address.comment.isNotEmpty()) {
                    Text(text = address.comment,
                            modifier = Modifier
                                    .padding(top = 4.dp), style = TextStyleHelper.captionStyle(AppTypography.typography))
                }
            }
            // Tapping the icon calls onAction, which DeliveryBlockMain wires to an AddressClicked
            // dispatch.
            Icon(painter = painterResource(id = DrawableIds.addressActionIcon), contentDescription = stringResource(id =
                    StringRes.addressActionDescription), modifier = Modifier
                    .padding(start = 16.dp)
                    .appClickable(onClick = { onAction.invoke() }), tint = ColorTokens.colorSuccess)
        }
        // Each edit first updates the local value so the field redraws with it, then hands the
        // whole new string to onAddressChanged, so callers get every intermediate text rather than
        // a final one.
        AppTextField(value = value, onValueChange = {
            value = it
            onAddressChanged.invoke(it)
        }, modifier = Modifier
                .padding(top = 16.dp),
                label = stringResource(id = StringRes.addressFieldLabel),
                multiline = true,
                maxLines = 3
        )
    }
}

@Composable
public fun DeliveryBlockMain(
        modifier: Modifier = Modifier,
        viewModel: DeliveryBlockViewModel = koinScreenModel<DeliveryBlockModel>()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // emissions made while stopped are picked up on return.
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // Binding the state to a local lets the Content branch smart-cast it and read state.address.
    when (val state = viewState) {
        // Loading and Hidden draw nothing, so the block takes no space until an address or an error
        // arrives.
        DeliveryScreenState.Loading, DeliveryScreenState.Hidden -> {}
        // Empty uses the same rounded card and header as Content but puts a single button where
        // the address would be.
        DeliveryScreenState.Empty -> {
            Column(
                    modifier = modifier
                            .clip(RoundedCornerShape(16.dp))
                            .background(ColorTokens.colorBackground)
                            .padding(16.dp)
            ) {
                DeliveryBlockTitle(modifier = Modifier.padding(bottom = 16.dp))
                // The error retry sends the same AddressClicked intent as the address action icon,
                // so both paths lead into address selection.
                AppButton(text = stringResource(id = StringRes.errorActionText),
                        onClick = { viewModel.dispatch(DeliveryScreenIntent.AddressClicked) }, colors = ButtonColors.Filled(), size = ButtonSize.M)
            }
        }

        is DeliveryScreenState.Content -> {
            // clip comes before background so the fill follows the 16dp corners, and padding comes
            // last so the content is inset 16dp inside the filled area.
            Column(
                    modifier = modifier
                            .clip(RoundedCornerShape(16.dp))
                            .background(ColorTokens.colorBackground)
                            .padding(16.dp)
            ) {
                DeliveryBlockTitle(modifier = Modifier.padding(bottom = 16.dp))
                // Both callbacks only dispatch intents; a change to the shown address must come
                // back from the view model as a new Content state.
                AddressDetails(address = state.address, onAction = {
                    viewModel.dispatch(DeliveryScreenIntent.AddressClicked)
                }, onAddressChanged = {
                    viewModel.dispatch(DeliveryScreenIntent.AddressChanged(it))
                })
            }
        }
    }
}
