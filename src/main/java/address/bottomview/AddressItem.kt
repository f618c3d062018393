package address.bottomview

import addresses.state.AddressListElement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uikit.R

/** A saved-address row of the addresses sheet (the compose form of AddressListAdapter's row): tap selects, "edit" edits. */
@Composable
fun AddressItem(address: AddressListElement, onClick: () -> Unit, onEditClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = address.isSelected, onClick = onClick)
        Text(
            text = address.address.name.ifBlank { address.address.buildAddressWithHouse() },
            modifier = Modifier.weight(1f),
        )
        Text(
            text = stringResource(R.string.address_list_edit),
            modifier = Modifier.clickable(onClick = onEditClick).padding(8.dp),
        )
    }
}
