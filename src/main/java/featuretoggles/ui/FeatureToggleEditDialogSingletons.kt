/*
 * Holds three fixed button-content lambdas for the feature toggle edit dialog, each a Text of a
 * string resource in a color token.
 */
package featuretoggles.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes

internal object FeatureToggleEditDialogSingletons {
        /**
         * As vals of an object, each lambda is created once and the same instance is reused; only
         * this first button uses the secondary color, the other two use the dark shadow color.
         */
        val editTextButtonLambdaA: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringRes.featureToggleEditFirstButton), color = ColorTokens.colorSecondary) }
        val editTextButtonLambdaB: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringRes.featureToggleEditSecondButton), color = ColorTokens.colorShadowDark) }
        val editTextButtonLambdaC: @Composable RowScope.() -> Unit = { Text(text = stringResource(StringRes.featureToggleEditThirdButton), color = ColorTokens.colorShadowDark) }
}
