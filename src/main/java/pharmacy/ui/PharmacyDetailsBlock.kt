/*
 * Lays out a pharmacy's details for the address tab as one vertical column: a header whose back
 * action goes to onSelectAnother, the info entries, then the notification banner, the first error
 * message and the unavailable-products block. Each of the last three is tied to a non-empty check
 * on its own data. All content comes from one PharmacyUiModel, and the image loader is only passed
 * on to the products block.
 */
package pharmacy.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.InfoMessage
import app.product.category.TabIcon
import app.image.ImageLoader2
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import app.chat.pharmacist.ColorTokens
import app.ui.compose.showIf

@Composable
public fun PharmacyDetailsBlock(
    modifier: Modifier = Modifier,
    pharmacy: PharmacyUiModel,
    imageLoader: ImageLoader2,
    onSelectAnother: () -> Unit,
) {
    // Spacing is set on each child, not on the column: 16 dp above the header and 16 dp below each
    // later block, while the products block is handed empty PaddingValues.
    Column(
        modifier = modifier,
    ) {
        PharmacyHeader(
            modifier = Modifier.padding(
                top = 16.dp,
            ),
            pharmacy = pharmacy,
            placement = PharmacyScreenSource.ON_ADDRESS_TAB,
            onBackPress = { onSelectAnother() },
        )
        PharmacyInfoBlock(
            modifier = Modifier.padding(
                bottom = 16.dp,
            ),
            pharmacy = pharmacy,
        )
        showIf(pharmacy.notification.isNotEmpty()) {
            InfoMessage(
                modifier = Modifier.padding(
                    bottom = 16.dp,
                ),
                text = pharmacy.notification.buildEmphasizedText(),
                icon = TabIcon.NOTIFICATION,
                colorBg = ColorTokens.colorPinkLight,
            )
        }
        showIf(pharmacy.errorMessage.isNotEmpty()) {
            // first() throws on an empty list, so this relies on the isNotEmpty check given to
            // showIf; only the first error is shown, in the pink light color.
            Text(
                modifier = Modifier.padding(bottom = 16.dp),
                color = ColorTokens.colorPinkLight,
                text = pharmacy.errorMessage.first(),
            )
        }
        // The products block is added only when some products are unavailable, and it starts
        // collapsed.
        if (pharmacy.unavailable.isNotEmpty()) {
            ProductMessageBlock(
                padding = PaddingValues(),
                pharmacy = pharmacy,
                expanded = false,
                imageLoader = imageLoader,
            )
        }
    }
}
