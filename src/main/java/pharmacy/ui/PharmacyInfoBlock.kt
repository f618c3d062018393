/*
 * Renders each of the pharmacy's info entries as a stacked InfoMessage. Each title supports **
 * bold markup, the icon is looked up from the entry's icon label, and the outline comes from the
 * entry's tooltip.
 */
package pharmacy.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.InfoMessage
import app.product.category.TabIcon
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import app.chat.pharmacist.ColorTokens

@Composable
public fun PharmacyInfoBlock(
    modifier: Modifier = Modifier,
    pharmacy: PharmacyUiModel,
) {
    Column(
        modifier = modifier,
    ) {
        // The first entry gets 16 dp top padding and later ones 4 dp, so three entries get 16, 4
        // and 4 dp; the background is teal pale only when the icon label equals the SBER_SPASIBO
        // label.
        pharmacy.info.forEachIndexed { index, it ->
            InfoMessage(
                modifier = Modifier
                    .padding(
                        top = if (index == 0) 16.dp else 4.dp,
                    ),
                text = it.title.buildEmphasizedText(),
                icon = TabIcon.findByLabel(it.icon),
                outline = it.tooltip,
                colorBg = if (it.icon == TabIcon.SBER_SPASIBO.label) ColorTokens.colorTealPale else ColorTokens.colorDisabled,
            )
        }
    }
}
