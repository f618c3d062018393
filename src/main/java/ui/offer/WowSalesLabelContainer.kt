/*
 * Shows a one-line sales label for an offer. When count is above zero it draws an icon and a
 * progress text built from count and total in a dark color; otherwise it shows a fixed empty text
 * in pink with no icon.
 */
package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.price.TextStyleHelper
import app.chat.pharmacist.Typography2
import app.ui.compose.spToDp

@Composable
fun WowSalesLabelContainer(
    count: Int,
    total: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Every branch below keys on this flag: count 5 and total 20 pass "5" and "20" as strings into
    // the progress text, while count 0 picks the empty text whatever total is.
    val isSoldOut = count > 0

    val color = if (isSoldOut) ColorTokens.colorShadowDark else ColorTokens.colorPinkLight

    val labelText = if (isSoldOut) {
        context.getString(R.string.wow_sales_progress, count.toString(), total.toString())
    } else {
        context.getString(R.string.wow_sales_empty)
    }

    // This padding only spaces the text from the icon, so it is 0 when no icon is drawn.
    val start = if (isSoldOut) 4.dp else 0.dp
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isSoldOut) {
            Image(
                painter = painterResource(id = R.drawable.ic_wow_sales),
                contentDescription = null,
                modifier = Modifier.size(spToDp(12))
            )
        }
        // maxLines 1 with Ellipsis keeps long label text on a single line.
        Text(
            text = labelText,
            modifier = Modifier.padding(start = start),
            color = color,
            fontFamily = TextStyles.getTextStyles(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyleHelper.label(Typography2.typography)
        )
    }
}
