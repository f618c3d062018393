/*
 * Provides two composable lambdas with a ClickLambda receiver that draw a bonuses title and an
 * icon-and-text row, for callers that take slot content of that type. Each public lambda only
 * forwards to a private extension composable, so a receiver must be supplied even though the
 * drawing code never uses it.
 */
package maincontainer.dialog

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import layout.ClickLambda
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object SberBonusesComposables {

    /**
     * The title has 24dp padding on the start, top and end but none at the bottom, so the gap
     * below it comes from the content row's 16dp vertical padding.
     */
    val titleLambda: @Composable ClickLambda.() -> Unit = {
        TitleContent()
    }

    val contentLambda: @Composable ClickLambda.() -> Unit = {
        IconContent()
    }

    @Composable
    private fun ClickLambda.TitleContent() {
        Text(
            text = stringResource(StringRes.sber_bonuses_title),
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
            style = TextStyleHelper.titleStyle(Typography2.typography),
        )
    }

    @Composable
    private fun ClickLambda.IconContent() {
        // Vertical centering keeps the icon and the text aligned when their heights differ.
        Row(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableIds.ic_sber_bonuses),
                contentDescription = null,
            )
            Text(
                text = stringResource(StringRes.sber_bonuses_info),
                modifier = Modifier.padding(start = 12.dp),
            )
        }
    }
}
