/*
 * Keeps ready-made composable lambdas for a review header in one object. One is a RowScope slot
 * that shows the localised button label in the button text style. The others build ReviewHeader
 * with 16dp padding; they differ only in the first argument, 1 versus 0.
 */
package app.offer.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.resources2.StringRes

object ReviewHeaderComposables {
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.reviewHeaderButton),
            style = Typography.buttonText
        )
    }

    private val headerLambdaFirst: @Composable () -> Unit = {
        ReviewHeader(
            1,
            modifier = Modifier.padding(16.dp),
            onClick = ::noOpCallback
        )
    }

    private val headerLambdaSecond: @Composable () -> Unit = {
        ReviewHeader(
            0,
            modifier = Modifier.padding(16.dp),
            onClick = ::noOpCallbackSecond
        )
    }

    /**
     * Both callbacks have empty bodies, so clicking either prebuilt header does nothing.
     */
    private fun noOpCallback() { }
    private fun noOpCallbackSecond() { }

}
