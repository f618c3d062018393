/*
 * Draws a 48 dp tall, full-width cart toolbar whose title sits centred in a Box. The share button
 * is wrapped in showIf with a literal false, so onShareClick is reachable only through that hidden
 * button.
 */
package cart.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.appTypography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.price.TextStyleHelper
import app.ui.compose.showIf

@Composable
fun CartToolbarComponent(
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(modifier.height(48.dp).fillMaxWidth()) {

    val title = stringResource(id = StringRes.cart_toolbar_title)
    // Aligning the title to the Box centre keeps it centred regardless of whether an end button is
    // present.
    Text(
        title,
        style = TextStyleHelper.headlineStyle(appTypography),
        modifier = Modifier.align(Alignment.Center)
    )
    // The share action is currently switched off
    showIf(false) {
        // The button is aligned to the Box's centre end with 16 dp of end padding, so it overlays
        // the title's space instead of pushing the title aside.
        IconButton(
            modifier = Modifier
                .padding(end = 16.dp)
                .align(Alignment.CenterEnd),
            onClick = onShareClick,
            content = { Icon(painterResource(DrawableIds.ic_share), contentDescription = null) }
        )
    }
}
