/*
 * Shows a city name as one row: a decorative icon, then the name in secondary-colored 14sp text
 * with 18sp line height. The row also gets a localized accessibility description built from the
 * same name. The caller's modifier applies to the row, while the text keeps its own fixed 8dp
 * padding.
 */
package profile.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.getAppString

/**
 * City name with an icon
 * @param cityName name of the city
 */
@Composable
fun CityName(
    cityName: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .semantics(mergeDescendants = false) {
                    // The localized template is filled with cityName through String.format, so it
                    // needs a matching placeholder. A template without a placeholder is returned
                    // unchanged, because extra format arguments are ignored.
                    contentDescription = getAppString(StringRes.cityNameDescription).format(cityName)
                },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null description the icon adds nothing to what is announced, leaving the row
        // description and the text to speak.
        Image(
            painter = painterResource(DrawableIds.cityIcon),
            contentDescription = null,
        )
        Text(
            text = cityName,
            modifier = Modifier.padding(8.dp),
            color = ColorTokens.colorSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = TextStyles.getTextStyles(),
            textAlign = TextAlign.Start,
            lineHeight = 18.sp,
        )
    }
}
