/*
 * Lays out a white rounded card in one padded column. From top to bottom it holds a row with a
 * title and subtitle beside a fixed-size illustration, a full-width picture strip and a medium
 * secondary button. A 16dp spacer separates each of these three blocks. Nothing is remembered
 * between recompositions; texts and images are read from resources on each pass.
 */
package app.checkout.thank

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import app.checkout.thank.resources.ThankDrawables
import app.resources2.StringRes
import app.price.TextStyleHelper
import app.chat.pharmacist.Typography2
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import app.ui2.ButtonSize

/**
 * Thank-you screen card offering to add a course to the tallavo. Only the add-course click leaves
 * this card; the caller decides what it opens.
 */
@Composable
fun ThankTallavo(
    onAddCourseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = ColorTokens.getColorWhite()),
        contentAlignment = Alignment.Center
    ) {
        // The padding sits on this inner column, so the 16dp inset falls inside the clipped white
        // background set on the box.
        Column(
            modifier = Modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                // weight(1f) gives this column the width left after the 94dp image is measured, so
                // a long title or subtitle wraps instead of pushing the image out of the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(StringRes.tallavoTitle),
                        style = TextStyleHelper.titleStyle(Typography2.typography)
                    )
                    VerticalSpacer(6.dp)
                    Text(
                        text = stringResource(StringRes.tallavoSubtitle),
                        style = TextStyleHelper.regular(Typography2.typography)
                    )
                }

                // The fixed 94 by 98 dp size keeps the row's shape the same whatever the
                // drawable's own size; a null description marks the image as decorative.
                Image(
                    painter = painterResource(ThankDrawables.IM_TALLAVO_18PX),
                    contentDescription = null,
                    modifier = Modifier.size(94.dp, 98.dp)
                )
            }

            VerticalSpacer(16.dp)

            // The height is fixed at 90dp while FillWidth scales the picture to the card's width.
            // The scaled picture is centred, and any part taller than 90dp is cropped. The clip
            // then rounds its corners by 8dp.
            Image(
                painter = painterResource(ThankDrawables.IM_PELLS_336_120),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.FillWidth
            )

            VerticalSpacer(16.dp)

            // The add-course callback is handed straight to the button, so every tap reaches
            // onAddCourseClick.
            SecondaryButton(
                text = stringResource(StringRes.tallavoAddCourse),
                onClick = onAddCourseClick,
                size = ButtonSize.M,
                colors = ButtonColors.Primary(),
            )
        }
    }
}
