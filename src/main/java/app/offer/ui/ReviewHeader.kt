/*
 * Renders a reviews header: a title row, then either a count or an empty-state message, then a
 * button that passes taps to the caller's onClick. The count chooses the branch. A positive value
 * shows the number beside the title, zero shows the message under it, and a negative value shows
 * neither. The enclosing Column stacks the title row, the message and the button vertically.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import app.ui.compose.withTestId
import app.ui2.ButtonColors
import app.ui2.AppButton

@Composable
fun ReviewHeader(
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringRes.reviewsTitle),
                style = Typography.titleSmall.copy(color = ColorTokens.colorDisabled)
            )
            // For example, count 3 shows the title, an 8.dp gap and "3"; count 0 skips both the
            // gap and the number.
            if (count > 0) {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "$count",
                    style = Typography.headlineMediumStrong.copy(color = ColorTokens.colorShadowDark)
                )
            }
        }
        // Shown only while the offer has no reviews yet
        if (count == 0) {
            Text(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                text = stringResource(StringRes.noReviewsText),
                style = Typography.headlineMediumStrong.copy(color = ColorTokens.colorShadowDark)
            )
        }
        // Shown for every count. The "writeReviewButton" test id lets UI tests find it, and the
        // top padding is chained after that id.
        AppButton(
            modifier = Modifier.withTestId("writeReviewButton")
                .padding(top = 24.dp),
            colors = ButtonColors.Secondary(),
            onClick = { onClick() }
        ) {
            Text(text = stringResource(StringRes.writeReview))
        }
    }
}
