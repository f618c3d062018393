// Stand-in for the sign-in SDK's missing public model: the partner's colours handed to a custom profile widget (written nowhere in the tree).
package sid.sdk.ui.models

import androidx.compose.ui.graphics.Color

data class SIDPartnerColors(
    val primaryColor: Color,
    val secondaryColor: Color,
    val backgroundColor: Color,
    val contentColor: Color,
    val accentColor: Color,
)
