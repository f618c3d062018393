/*
 * Shows a bottom sheet that lists analogs, each with a radio button, and a confirm button. Tapping
 * a row stores its index as the single selection. The confirm button passes that analog's offerId
 * to onAnalogSelected. The selection is local state of the sheet, so recomposition keeps it but it
 * starts empty each time the sheet enters composition.
 */
package cart.analogs2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.bottomsheet.BottomSheetTextContent
import app.cart.api.CartAnalogRepo
import app.resources2.StringRes
import app.ui.buttons.PrimaryButton
import cart.fastanalogs.snippetWithRadioButton
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import app.image.ImageLoader2 as ImageLoader
import androidx.compose.ui.unit.dp

@Composable
fun CartAnalogsBottomSheet(
    modifier: Modifier = Modifier,
    analogs: List<CartAnalogRepo>,
    imageLoader: ImageLoader,
    onAnalogSelected: (String) -> Unit,
) {
    // The value -1 means nothing is picked yet. It keeps the button disabled, so
    // analogs[selectedIndex] is only read after a row was tapped.
    var selectedIndex by remember { mutableIntStateOf(-1) }

    // The weighted, scrollable column takes at most the remaining height, so a long list scrolls
    // and the button below stays in view.
    BottomSheetTextContent(
        title = stringResource(StringRes.cart_analogs_title),
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row compares its own index with selectedIndex, so tapping one row deselects
                // the row that was selected before.
                analogs.forEachIndexed { index, analog ->
                    snippetWithRadioButton(
                        analog = analog,
                        selected = index == selectedIndex,
                        onTap = { selectedIndex = index },
                        imageLoaderCompose = imageLoader
                    )
                }
            }

            PrimaryButton(
                text = stringResource(StringRes.cart_analogs_select),
                modifier = Modifier.padding(top = 20.dp),
                enabled = selectedIndex != -1,
                onClick = {
                    onAnalogSelected(analogs[selectedIndex].offerId)
                }
            )
        },
        modifier = modifier,
    )
}
