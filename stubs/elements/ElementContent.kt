// Stand-in for the sign-in SDK's missing public type: the content of a custom profile widget, given its converted data, the partner colours, a modifier and the click (written nowhere in the tree).
package elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.SIDPartnerColors

typealias ElementContent =
    @Composable BoxScope.(data: Any?, colors: SIDPartnerColors, modifier: Modifier, onClick: () -> Unit) -> Unit
