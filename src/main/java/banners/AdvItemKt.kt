/*
 * Draws a small advertising label chip that appears only when the organization info has a
 * non-empty inn, erid and name. Tapping it calls advClick without a ripple. The chip is a centered
 * row on a translucent white rounded background, holding one tiny footnote-styled text.
 */
package banners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorWhite
import app.chat.pharmacist.colorDisabled
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.withTestId
import designsystem.R
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

@Composable
fun AdvItem(
    organizationInfo: OrganizationInfo,
    advClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // If any of the three fields is empty, nothing is composed, so there is no click target
    // either.
    showIf(
        organizationInfo.inn.isNotEmpty() &&
            organizationInfo.erid.isNotEmpty() &&
            organizationInfo.name.isNotEmpty()
    ) {
        Row(
            modifier = modifier
                .withTestId("adv_view")
                .sizeIn(minWidth = 39.dp, minHeight = 11.dp)
                .background(
                    color = colorWhite.copy(alpha = 0.64f),
                    shape = RoundedCornerShape(4.dp),
                )
                .noRippleClick { advClick.invoke() },
            horizontalArrangement = Arrangement.Absolute.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the footnote's color, font size and line height are overridden; the rest of its
            // style is kept. A line height equal to the 8 sp font size keeps the label tight.
            Text(
                text = stringResource(R.string.adv_label),
                style = Typography.footnote.copy(
                    color = colorDisabled,
                    fontSize = 8.sp,
                    lineHeight = 8.sp,
                ),
            )
        }
    }
}
