/*
 * Holds two composable lambdas as properties of a single object, so each is built once when the
 * object initializes and then reused by callers. One shows the empty promo-code content. The other
 * is row-scoped content showing a localized outlined-button label with fixed padding and
 * typography.
 */
package discounts.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.StringRes
import app.chat.pharmacist.textStyles as appFontFamily

@Suppress("ktlint:standard:property-naming")
internal object DiscountsComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        EmptyPromoCodes()
    }
    /**
     * The RowScope receiver means this lambda can only be passed where row-scoped content is
     * expected.
     */
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(
                vertical = 2.dp,
                horizontal = 16.dp
            ),
            text = stringResource(StringRes.discountsOutlinedButtonLabel),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
            lineHeight = 14.sp
        )
    }
}
