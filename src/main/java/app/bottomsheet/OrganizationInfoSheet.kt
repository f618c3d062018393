/*
 * Lays out an advertiser's details as a padded full-width column: the name as a title, then the
 * tax number and ad marker, each formatted into its own string resource. The site line is added
 * only when the advertiser has one.
 */
package app.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

/** The advertiser of a block: its name, tax number, ad marker and site ([onClickText] gets the site when it is tapped). */
@Composable
fun OrganizationInfoSheet(info: OrganizationInfo, onClickText: (String) -> Unit = {}) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(info.name, style = Typography.titleMedium)
        // inn_format and erid_format each take the value as their single format argument.
        Text(stringResource(StringRes.inn_format, info.inn), style = Typography.bodyMedium)
        Text(stringResource(StringRes.erid_format, info.erid), style = Typography.bodyMedium)
        // A blank site draws no line at all. The site line is the only clickable element, and the
        // default onClickText ignores the tap.
        if (info.site.isNotBlank()) Text(info.site, Modifier.clickable { onClickText(info.site) }, style = Typography.bodyMedium)
    }
}
