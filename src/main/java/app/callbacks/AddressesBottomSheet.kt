/*
 * Shows a bottom sheet that lists the user's addresses, one row per address, with a button below
 * the list for adding a new one. Each row is drawn by AddressWithRadioButton and holds a radio
 * button, the address text, the region, an optional message and an edit icon. The sheet decides
 * which row is checked by comparing each addressId with selectedAddressId. When a radio button
 * reports true, the address is handed to bsdModel.registerCallback and the sheet is then closed
 * through closeBsd.
 */
package app.callbacks

import address.AddressUiModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.BottomSheetTextContent
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui2.AppButton
import app.ui2.ButtonColors
import ui.divider.HorizontalDivider
import designsystem.radiobutton.LanmenixRadioButton

/**
 * Keeps no state of its own: the caller supplies checked. The alpha value dims the two main text
 * lines only when address.isActive is false, so the default 0.5f draws inactive addresses at half
 * opacity.
 */
@Composable
fun AddressWithRadioButton(
    modifier: Modifier = Modifier,
    address: AddressUiModel,
    checked: Boolean = false,
    alpha: Float = 0.5f,
    onCheckedChange: (Boolean) -> Unit = {},
    onAddressClick: (AddressUiModel) -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Disabled for inactive addresses, so they can't be selected; the new checked value is
        // passed straight through.
        LanmenixRadioButton(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            modifier = Modifier
                .padding(top = 6.dp)
                .size(24.dp),
            enabled = address.isActive
        )


        // weight(1f) gives the text column all the width left over, which keeps the edit icon at
        // the end of the row.
        Column(Modifier
            .weight(1f)
            .padding(horizontal = 16.dp)) {
            Text(
                text = "${address.address}, ${address.toDisplayString()}",
                modifier = Modifier.alpha(if (address.isActive) 1f else alpha),
                style =  TextStyleHelper.primaryStyle(Typography2.typography)
            )
            Text(
                text = address.regionName,
                modifier = Modifier.alpha(if (address.isActive) 1f else alpha),
                style =   TextStyleHelper.secondaryStyle(Typography2.typography)
            )

            // The message appears only when it has non-whitespace text. It uses the disabled
            // colour and ignores the alpha parameter.
            showIf(address.message.isNotBlank()) {
                Text(
                    text = address.message,
                    style =   TextStyleHelper.secondaryStyle(Typography2.typography).copy(color = ColorTokens.colorDisabled)
                )
            }
        }

        Icon(
            painter = painterResource(DrawableIds.editIcon),
            contentDescription = stringResource(StringRes.editAddressDescription),
            modifier = Modifier
                .padding(top = 4.dp)
                .noRippleClick {
                    // Passes the whole model to the caller, with no ripple on click.
                    onAddressClick(address)
                },
            tint = ColorTokens.colorSuccess
        )
    }
}

/**
 * A row is checked when its addressId equals selectedAddressId. If no row matches, none is
 * checked; if ids repeat, several are.
 */
@Composable
fun AddressesBottomSheet(
    bsdModel: CallbackRegistrar,
    addresses:List<AddressUiModel>,
    selectedAddressId: String,
    closeBsd:() -> Unit,
    onEditAddress:(AddressUiModel)->Unit,
    onAddAddress:()-> Unit,
    modifier: Modifier = Modifier
){
    BottomSheetTextContent(
        title = stringResource(StringRes.addressesTitle),
        showDragHandle = true,
        modifier = modifier
    ){

        // weight(1f, fill = false) lets the scrolling list shrink inside the sheet so the add
        // button keeps its space, without stretching when the list is short.
        Column(
            modifier = Modifier
                .padding(top = 8.dp)
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false)
        ) {
            // A divider goes before every row except the first, so three addresses give two
            // dividers.
            addresses.forEachIndexed { i, address ->
                if (i > 0) {
                    HorizontalDivider()
                }

                AddressWithRadioButton(
                    address = address,
                    checked = address.addressId == selectedAddressId,
                    onCheckedChange = { enabled ->

                        if (enabled) {
                            // Only a change to true does anything. The address is registered first
                            // and the sheet is closed after that.
                            bsdModel.registerCallback(address)
                            closeBsd()
                        }
                    },
                    onAddressClick = onEditAddress
                )
            }
        }

        // Placed outside the scrolling column, so it stays visible however long the list grows.
        AppButton(
            Modifier.padding(top = 20.dp),
            colors = ButtonColors.SecondaryColors(),
            onClick = onAddAddress,
        ) { Text(text = stringResource(StringRes.addAddress)) }
    }
}
