/*
 * Keeps two composable row lambdas as properties of a private object, so each is created once and
 * the same instance is reused. contentLambda draws an icon, an 8.dp gap and hint text, all in the
 * disabled colour. iconLambda draws only the title text in the default bodyMedium style.
 */
package offer.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

private object OfferBuyButtonSingletons {

    /**
     * Silences the lint naming check for composable lambda properties.
     */
    @SuppressLint("ComposableLambdaParameterNaming")
    val contentLambda: @Composable RowScope.() -> Unit = @Composable {
        val drawableId = DrawableIds.offerButtonIcon

        val iconPainter = painterResource(id = drawableId)

        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.offset(y = 1.5.dp),
            tint = ColorTokens.colorDisabled,
        )

        Spacer(modifier = Modifier.width(8.dp))

        val textRes = StringRes.offerButtonHint

        val textString = stringResource(id = textRes)
        Text(
            text = textString,
            style = Typography.bodyMedium.copy(color = ColorTokens.colorDisabled),
        )
    }

    @SuppressLint("ComposableLambdaParameterNaming")
    val iconLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = StringRes.offerButtonTitle),
            style = Typography.bodyMedium,
        )
    }
}
