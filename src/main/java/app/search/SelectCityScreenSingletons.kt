/*
 * Holds two composable lambdas, one drawing the select-city prompt text and one drawing a button
 * label. Each reads its string and color from resources when it is composed.
 */
package app.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.chat.pharmacist.TextStyles
import app.resources2.ColorRes
import app.resources2.StringRes

object SelectCityScreenSingletons {
    /**
     * This is a val in an object, so it is created once and every read returns the same lambda
     * instance.
     */
    val textComposable: @Composable () -> Unit = {
        TextContent()
    }

    /**
     * The RowScope receiver lets this be passed where row-scoped content is expected, such as a
     * button's content slot; it cannot be invoked outside a RowScope.
     */
    val buttonComposable: @Composable RowScope.() -> Unit = {
        OutlinedButtonContent()
    }

    @Composable
    private fun TextContent() {
        val text = stringResource(StringRes.selectCityText)
        val color = colorResource(ColorRes.textColor)
        
        Text(
            text = text,
            color = color,
            style = TextStyleHelper.textStyleOf(Typography2.typography)
        )
    }

    @Composable
    private fun RowScope.OutlinedButtonContent() {
        val text = stringResource(StringRes.selectCityButton)
        val color = colorResource(ColorRes.buttonTextColor)
        
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 4.dp),
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = TextStyles.getTextStyles(),
            letterSpacing = (-0.5).sp
        )
    }
}
