/*
 * Holds the personal-price button label as a reusable composable lambda that shows the button text
 * in bodyMedium; PersonalPriceScreenContent passes it to AppButton as its content.
 */
package offer.personalprice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import app.chat.pharmacist.Typography

object PersonalPriceComposables {
    val personalPriceButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.personalPriceButton),
            style = Typography.bodyMedium,
        )
    }
}
