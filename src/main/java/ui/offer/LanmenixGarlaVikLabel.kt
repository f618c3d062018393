package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.RublesFormat

/**
 * A pale teal pill, 18 dp high, showing the price in whole rubles followed by the icon (the Kotlin form of
 * GarlaVikLabelKt.java). The 6 dp radius sets both the corner rounding and the horizontal padding.
 */
@Composable
fun LanmenixGarlaVikLabel(price: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .height(18.dp)
            .background(ColorTokens.colorTealPale, RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(StringRes.GarlaVikPrice, RublesFormat.formatRublesWhole(price.toDouble())),
            color = ColorTokens.colorWhite,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            style = TextStyleHelper.textStyleOf(Typography2.typography),
        )
        Image(
            painter = painterResource(DrawableIds.GarlaVikIcon),
            contentDescription = null,
            modifier = Modifier.padding(start = 3.dp).size(10.dp, 12.dp),
        )
    }
}
