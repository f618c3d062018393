/*
 * Supplies the pieces of the delivery confirmation sheet as stateless composables. Two helpers
 * turn an address error or a button state into text, and the blocks draw the header, the informer,
 * the chosen address and the courier detail fields. Every value comes in as a parameter and every
 * change goes out through a callback, so the screen that places them holds all state and decides
 * what is shown.
 */
package mapui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.address.events.AddressButtonState
import app.address.events.AddressError
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes
import app.ui.input.LanmenixTextField
import ru.sylalio.lanmenix.R

/** The informer text of the delivery confirmation sheet, or null when there is nothing to tell. */
@Composable
fun deliveryInformer(details: AddressError?): String? = when (details) {
    // Both error cases map to fixed strings. The when is used as an expression with no else, so a
    // new AddressError constant fails to compile until it is handled here.
    AddressError.ER_WRONG_REGION -> stringResource(StringRes.erWrongRegionText)
    AddressError.ER_IN_MOSCOW -> stringResource(StringRes.erOnlyInMoscowText)
    // A null error yields null rather than an empty string.
    null -> null
}

/** The confirm button's text for the button state the screen model computed. */
@Composable
fun confirmButtonText(state: AddressButtonState): String = stringResource(
    when (state) {
        // Each button state picks its own string, and the when lists every state with no else, so
        // it has to stay exhaustive.
        AddressButtonState.SAVE -> R.string.delivery_confirm_save
        AddressButtonState.ADDRESS_DISABLED -> R.string.delivery_confirm_address_disabled
        AddressButtonState.ADDRESS_ER_DISABLED -> R.string.delivery_confirm_er_disabled
        AddressButtonState.ADDRESS_ER_WRONG_REGION_DISABLED -> R.string.delivery_confirm_er_wrong_region
    }
)

/** Title row of the sheet: delete (when the address may be deleted) and close. */
@Composable
fun DeliveryConfirmationHeader(
    state: Boolean,
    isValvaBex: Boolean,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The title takes the remaining width through its weight, so the one or two buttons keep their
    // natural size at the end of the row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // isValvaBex picks the cart variant of the title string.
        Text(
            text = stringResource(if (isValvaBex) R.string.delivery_confirm_title_cart else R.string.delivery_confirm_title),
            modifier = Modifier.weight(1f),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = ColorTokens.colorTextPrimary,
        )
        // The parameter named state shows the delete button, which reports through onBackClick.
        // onCloseClick is wired only to the close button.
        if (state) {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.delivery_confirm_delete)) }
        }
        TextButton(onClick = onCloseClick) { Text(stringResource(R.string.delivery_open_close)) }
    }
}

/** The informer about e-prescription delivery at this address. */
@Composable
fun DeliveryInformer(ozonDetailsState: String?) {
    // A null text still draws the box, empty. The first padding lies outside the rounded yellow
    // background and the 12 dp padding inside it, around the text.
    Text(
        text = ozonDetailsState.orEmpty(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(ColorTokens.colorYellowLight, RoundedCornerShape(8.dp))
            .padding(12.dp),
        color = ColorTokens.colorTextPrimary,
    )
}

/** The chosen address (or the error that keeps it from being used) with its change/retry buttons. */
@Composable
fun DeliveryAddressBlock(
    state: String,
    errorRes: Int?,
    onAddressButtonClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
        Text(text = state, color = ColorTokens.colorTextPrimary, fontSize = 16.sp)
        // With an error, its message and a retry button appear between the address and the change
        // button. The change button is always shown.
        if (errorRes != null) {
            Text(text = stringResource(errorRes), color = ColorTokens.colorError)
            TextButton(onClick = onRetryClick) { Text(stringResource(R.string.delivery_confirm_retry)) }
        }
        TextButton(onClick = onAddressButtonClick) { Text(stringResource(R.string.delivery_info_change_address)) }
    }
}

/** The address details the courier needs; the city is asked only when the address has no street. */
@Composable
fun DeliveryAddressFields(
    city: String,
    hasStreet: Boolean,
    flat: String,
    entrance: String,
    floor: String,
    apartment: String,
    saveChecked: Boolean,
    onCityChanged: (String) -> Unit,
    onFlatChanged: (String) -> Unit,
    onEntranceChanged: (String) -> Unit,
    onFloorChanged: (String) -> Unit,
    onApartmentChanged: (String) -> Unit,
    onSaveCheckedChanged: (Boolean) -> Unit,
) {
    // The numeric keyboard is used for the flat and floor fields only; entrance and apartment take
    // any text.
    val numbers = KeyboardOptions(keyboardType = KeyboardType.Number)
    Column(modifier = Modifier.fillMaxWidth()) {
        if (!hasStreet) {
            LanmenixTextField(city, onCityChanged, Modifier.fillMaxWidth(), label = stringResource(R.string.delivery_confirm_city))
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            LanmenixTextField(flat, onFlatChanged, Modifier.weight(1f), label = stringResource(R.string.delivery_confirm_flat), keyboardOptions = numbers)
            // A Spacer with 4 dp padding on every side is 8 dp wide, which is the gap between the
            // weighted fields.
            Spacer(Modifier.padding(4.dp))
            LanmenixTextField(entrance, onEntranceChanged, Modifier.weight(1f), label = stringResource(R.string.delivery_confirm_entrance))
            Spacer(Modifier.padding(4.dp))
            LanmenixTextField(floor, onFloorChanged, Modifier.weight(1f), label = stringResource(R.string.delivery_confirm_floor), keyboardOptions = numbers)
        }
        LanmenixTextField(apartment, onApartmentChanged, Modifier.fillMaxWidth(), label = stringResource(R.string.delivery_confirm_apartment))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checkbox only reports toggles; the caller must feed saveChecked back for the
            // tick to change.
            Checkbox(checked = saveChecked, onCheckedChange = onSaveCheckedChanged)
            Text(stringResource(R.string.delivery_confirm_save_checked), color = ColorTokens.colorTextPrimary)
        }
    }
}
