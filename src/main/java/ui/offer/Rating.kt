/*
 * Draws an offer's rating as one clickable row: an icon with the numeric rating, then a
 * review-count label. Rating decides whether anything shows, RatingContent builds the row and
 * picks the count text, and the two private helpers draw each piece with the styles passed down.
 */
package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import resources.R
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.noRippleClick
import app.ui.compose.showIf

@Composable
fun Rating(
    rating: Int,
    reviewCount: Int,
    showCountText: Boolean = true,
    onClick: () -> Unit,
    badgeTextStyle: TextStyle = Typography.footnote.copy(color = ColorTokens.colorLavender2),
    countTextStyle: TextStyle = Typography.overlineStrong.copy(color = ColorTokens.colorShadowDark),
    modifier: Modifier = Modifier
) {
    // With showCountText false and rating 0 neither child would appear, so the whole row is
    // skipped; rating 0 with showCountText true still shows the no-reviews text.
    showIf (visible = showCountText || rating > 0) {
        RatingContent(
            modifier = modifier,
            onClick = onClick,
            rating = rating,
            reviewCount = reviewCount,
            showCountText = showCountText,
            badgeTextStyle = badgeTextStyle,
            countTextStyle = countTextStyle
        )
    }
}

@Composable
private fun RatingContent(
    modifier: Modifier,
    onClick: () -> Unit,
    rating: Int,
    reviewCount: Int,
    showCountText: Boolean,
    badgeTextStyle: TextStyle,
    countTextStyle: TextStyle
) {
    // The click sits on the whole row, so tapping either the badge or the count text calls
    // onClick.
    val rowModifier = modifier.noRippleClick { onClick() }

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A rating of 0 or below leaves the badge out.
        showIf(rating > 0) {
            RatingValueBadge(
                rating =rating,
                textStyle = badgeTextStyle
            )

        }

        // With reviewCount 3 the plural form for 3 is filled with 3; 0 or a negative count uses
        // the no-reviews string instead.
        val ratingText = if (reviewCount > 0) {
            pluralStringResource(
                id = R.plurals.reviews_count,
                count = reviewCount,
                reviewCount
            )
        } else {
            stringResource(R.string.no_reviews)
        }

        showIf(showCountText) {
            RatingCountText(
                text = ratingText,
                textStyle = countTextStyle
            )
        }
    }
}
@Composable
private fun RatingValueBadge(
    rating: Int,
    textStyle: TextStyle
) {
    Image(
        painter = painterResource(id = R.drawable.ic_rating),
        contentDescription = null,
        contentScale = ContentScale.Fit
    )

    // The integer goes through Float so it shows one decimal place: 4 becomes "4.0".
    Text(
        text = rating.toFloat().toString(),
        modifier = Modifier.padding(start = 2.dp, end = 8.dp),
        style = textStyle
    )
}
@Composable
private fun RatingCountText(
    text: String,
    textStyle: TextStyle
) {
    Text(
        text = text,
        style = textStyle
    )
}
