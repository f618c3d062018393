/*
 * Shows the address in a text field that ignores edits; the surrounding Box handles the tap
 * without a ripple.
 */
package app.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.input.LanmenixTextField

/** The address line above the map: shows [text]; a tap asks for the address search ([onClick]). */
@Composable
fun SearchAddressBar(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Box(modifier = modifier.fillMaxWidth().noRippleClick { onClick() }) {
        // onValueChange discards every edit, so the field always shows text as passed in and only
        // onClick reacts to the user.
        LanmenixTextField(
            value = text,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(StringRes.addressSearchHint),
            enabled = enabled,
        )
    }
}
