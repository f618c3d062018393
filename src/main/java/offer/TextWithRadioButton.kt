/*
 * Draws one full-width row: a single-line text that ellipsizes and takes the remaining width,
 * followed by a 24dp radio button. Tapping the text and clicking the button both call the same
 * onTap, and neither changes state locally. The caller must keep the checked value and pass it
 * back in for the button to change.
 */
package offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.ColorRes
import androidx.compose.material3.RadioButton
import textstyles.body
import app.chat.pharmacist.Typography2.typography
import app.ui.compose.noRippleClick

/**
 * @param text text
 * @param checked radioButton state, by default false
 * @param onTap callback, invoked on radioButton state switch or text tap
 */
@Composable
fun TextItemWithRadioButton(text: String, checked: Boolean = false, onTap: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text fill the row while leaving room for the button. noRippleClick
        // makes the text tappable without a ripple.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .noRippleClick { onTap() },
            color = colorResource(ColorRes.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.body
        )
        // selected only reflects checked. A click does not flip it until the caller recomposes
        // with a new value.
        RadioButton(
            selected = checked,
            onClick = { onTap() },
            modifier = Modifier.width(24.dp)
        )
    }
}
