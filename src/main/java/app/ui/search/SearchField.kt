package app.ui.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.withTestId
import search.SearchField as ButtonSearchField

/**
 * The catalogue's search bar as a button: a tap opens the text search, the microphone the voice search and the
 * scan button the barcode search. A non-empty counter puts a dot on the field.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    readOnly: Boolean = true,
    isCounterEmpty: Boolean = true,
    onClick: () -> Unit,
    onBarcodeClick: () -> Unit,
    onVoiceClick: () -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            ButtonSearchField(icon = iconRes, readOnly = readOnly, onClick = onClick, onVoiceSearchClick = onVoiceClick)
            if (!isCounterEmpty) {
                Box(Modifier.align(Alignment.TopEnd).size(8.dp).background(ColorTokens.colorRedLight, CircleShape))
            }
        }
        Text(
            text = "Скан",
            style = Typography.bodyMedium,
            color = ColorTokens.colorSecondary,
            modifier = Modifier.withTestId("barcode_button").padding(start = 12.dp).clickable(onClick = onBarcodeClick),
        )
    }
}
