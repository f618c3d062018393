/*
 * Draws the user's own kit card. It uses the same outer size and image box height as
 * FirstAidKitItem, so the two cards line up in a row. A tap anywhere on the card calls
 * onMyAidClick. The expert line, shown only when isByExpert is true, has its own clickable, so a
 * tap on it goes to onMyAidKiActionClick rather than to the card's handler. Texts are layered over
 * a decorative background image, and a label sits under the box.
 */
package firstaidkit

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.R.string as RString
import textstyle.bodyTextStyle
import textstyle.headingTextStyle
import theme.AppTypography
import theme.TextOnImageColor
import uikit.adaptiveDp

@Composable
fun MyFirstAidKitItem(
    isByExpert: Boolean,
    modifier: Modifier = Modifier,
    onMyAidClick: () -> Unit,
    onMyAidKiActionClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .size(width = 150.dp, height = adaptiveDp(245))
            .clickable(onClick = onMyAidClick),
    ) {
        // clip cuts both the background image and the overlaid texts at the 12dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(adaptiveDp(213))
                .clip(RoundedCornerShape(12.dp))
        ) {
            // A null contentDescription keeps this decorative image out of accessibility.
            Image(
                painter = painterResource(DrawableIds.my_first_aid_kit_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // Box stacks its children in order, so this column, declared after the Image, is drawn
            // on top of it.
            Column {
                Text(
                    text = stringResource(RString.created_by_you),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 22.dp),
                    color = TextOnImageColor,
                    style = headingTextStyle(AppTypography),
                )
                // When isByExpert is false, only the heading appears and the second click handler
                // is unreachable.
                if (isByExpert) {
                    Text(
                        text = stringResource(RString.expert),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 12.dp, end = 22.dp)
                            .clickable(onClick = onMyAidKiActionClick),
                        color = TextOnImageColor,
                        style = bodyTextStyle(AppTypography),
                    )
                }
            }
        }
        // Placed in the card's column after the image box, so the label sits below the image.
        Text(
            text = stringResource(RString.first_aid_kit),
            modifier = Modifier.padding(top = 8.dp),
            style = bodyTextStyle(AppTypography),
        )
    }
}
