/*
 * Holds three composable lambdas, each rendering one localized Text label inside a RowScope, so a
 * caller whose content parameter has a RowScope receiver can pass them directly. All three share
 * titleMedium typography with the app font family and differ only in color and string resource.
 * Because they are vals on an object, each lambda is created once and the same instance is passed
 * on every use.
 */
package compose.orders.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R
import app.chat.pharmacist.textStyles as appFontFamily
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorWhite
import app.chat.pharmacist.Typography

internal object OrderItemComposables {
    /**
     * copy keeps the rest of titleMedium and overrides only the color, white here, and the font
     * family.
     */
    val orderItemSecondaryLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                style =
                    Typography.titleMedium.copy(
                        color = colorWhite,
                        fontFamily = appFontFamily,
                    ),
                text = stringResource(R.string.orders_to_menu),
            )
        }

    /**
     * Uses colorSecondary instead of white; otherwise styled like the label above.
     */
    val orderItemTertiaryLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                style =
                    Typography.titleMedium.copy(
                        color = colorSecondary,
                        fontFamily = appFontFamily,
                    ),
                text = stringResource(R.string.orders_details),
            )
        }

    /**
     * Styled identically to orderItemTertiaryLambda, with only the string resource differing, so a
     * style change has to be made in both.
     */
    val orderItemActionLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                style =
                    Typography.titleMedium.copy(
                        color = colorSecondary,
                        fontFamily = appFontFamily,
                    ),
                text = stringResource(R.string.orders_review_leave),
            )
        }
}
