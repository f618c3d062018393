/*
 * Builds the body of a bottom sheet about an offer subscription: a header image with a title laid
 * over it, four icon-and-text banners, and a full-width button at the end. The sheet passes each
 * banner its icon, title and description resource ids, and the banner composable lays them out as
 * a row. Two callbacks leave the sheet. onFirstCallback is reached only through the third banner's
 * action row, and onDetailClick only through the bottom button. Each defaults to the result of
 * calling onBackNavigation(), which is evaluated anew every time the sheet is composed without
 * that argument.
 */
package subscription.offers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.genericBottomSheetContent as GenericBottomSheetContent
import app.ui2.Button
import coil.compose.AsyncImage
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick as noRippleClickable
import app.image.ImageLoader2 as AppImageLoader
import navigation.defaultBackNavigation as onBackNavigation
import app.resources.ImageResources as DrawableResources
import app.resources.StringResources
import theme.AppTypography
import theme.ColorAccent
import theme.ColorSecondary
import theme.TextPrimary
import theme.titleLarge
import theme.titleSmall
import theme.bodyMedium
import theme.bodySmall
import app.image.get

@Composable
fun OfferSubscriptionAboutInfoSheet(
    imageLoader: AppImageLoader,
    onFirstCallback: () -> Unit = onBackNavigation(),
    onDetailClick: () -> Unit = onBackNavigation(),
) {
    // Only the two top corners are rounded, at 32dp each, and the bottom corners stay square.
    GenericBottomSheetContent(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp)),
    ) {
        // The Box is as tall as its tallest child, usually the full-width header image, so the
        // title is placed relative to the image.
        Box(modifier = Modifier.fillMaxWidth()) {
            AsyncImage(
                model = imageLoader.get(DrawableResources.headerImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            // Both paddings count toward the size that CenterStart aligns, so the extra 16dp of
            // top padding puts the text 8dp below the vertical centre, and the 16dp start inset
            // keeps it off the image's left edge.
            Text(
                text = stringResource(id = StringResources.sheetTitle),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterStart)
                    .padding(top = 16.dp),
                style = AppTypography.titleLarge().copy(
                    color = TextPrimary
                )
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // This first banner needs no top padding because the 24dp spacer above it gives the
            // gap; each later banner adds 16dp of its own.
            TalviRioBanner(
                iconRes = DrawableResources.firstBannerIcon,
                titleRes = StringResources.firstBannerTitle,
                descriptionRes = StringResources.firstBannerDescription,
            )

            TalviRioBanner(
                iconRes = DrawableResources.secondBannerIcon,
                titleRes = StringResources.secondBannerTitle,
                descriptionRes = StringResources.secondBannerDescription,
                modifier = Modifier.padding(top = 16.dp),
            )

            // This is the only banner given buttonTextRes, so it is the only one that shows an
            // action row, and onFirstCallback can run only from here.
            TalviRioBanner(
                iconRes = DrawableResources.thirdBannerIcon,
                titleRes = StringResources.thirdBannerTitle,
                descriptionRes = StringResources.thirdBannerDescription,
                modifier = Modifier.padding(top = 16.dp),
                buttonTextRes = StringResources.thirdBannerAction,
                onClick = { onFirstCallback() },
            )

            TalviRioBanner(
                iconRes = DrawableResources.fourthBannerIcon,
                titleRes = StringResources.fourthBannerTitle,
                descriptionRes = StringResources.fourthBannerDescription,
                modifier = Modifier.padding(top = 16.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onDetailClick() },
            ) {
                Text(text = stringResource(id = StringResources.detailsButton))
            }
            // The closing gap is 16dp, against 24dp above the button.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Shows one banner: a 24dp accent-tinted icon and, beside it, a column with the title, the
 * description and, when buttonTextRes is non-null, a tappable action row. If onClick is passed
 * without buttonTextRes, it has no effect, since nothing is made clickable.
 */
@Composable
fun TalviRioBanner(
    iconRes: Int,
    titleRes: Int,
    descriptionRes: Int,
    modifier: Modifier = Modifier,
    buttonTextRes: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // Top alignment keeps the icon level with the title line rather than centring it against the
    // whole block of text.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorAccent
        )
        // The 24dp icon plus this 16dp gap means the text starts 40dp from the row's start.
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = stringResource(id = titleRes),
                style = AppTypography.titleSmall().copy(
                    color = TextPrimary
                )
            )

            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(id = descriptionRes),
                style = AppTypography.bodyMedium().copy(
                    color = TextPrimary
                )
            )
            // Optional action row, shown only when a button text is given
            buttonTextRes?.let {
                // A tap anywhere in this row calls onClick only if it is non-null, so a row with
                // text but a null onClick is shown but does nothing.
                Row(
                    modifier = Modifier.noRippleClickable { onClick?.invoke() },
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // With Bottom alignment, the 8dp top padding on this text leaves the arrow
                    // level with the text itself, not with the padded space above it.
                    Text(
                        text = stringResource(id = it),
                        modifier = Modifier
                            .padding(top = 8.dp),
                        style = AppTypography.bodySmall().copy(
                            color = TextPrimary
                        )
                    )
                    // The weighted spacer takes up the leftover width, which pushes the arrow to
                    // the far end of the row.
                    Spacer(modifier = Modifier.weight(weight = 1.0f))
                    // The arrow reuses the action text as its content description, so
                    // accessibility services read the same label as the visible text.
                    Icon(
                        painter = painterResource(id = DrawableIds.arrowForward),
                        contentDescription = stringResource(id = it),
                        tint = ColorSecondary
                    )
                }
            }
        }
    }
}
