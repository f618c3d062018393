package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import sid.sdk.auth.R

/**
 * Composable body of the offer's hide side; lays out a column with a header row (title and close
 * button), a spacer and a body row (subtitle and remote image).
 */
class BubbleShowHideSideContent(
    val backgroundColor: Color,
    @JvmField val title: String,
    @JvmField val onAction: ((ELKOfferMedium, CardItem?) -> Unit)?,
    @JvmField val callbacks: ELKOfferMedium,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val subtitle: String,
    @JvmField val description: String
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The background fills the full width before padding is applied, so the colour also
        // covers the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(
                    start = UserInfoDimens.contentStartPadding,
                    top = UserInfoDimens.contentVerticalPadding,
                    end = UserInfoDimens.contentEndPadding,
                    bottom = UserInfoDimens.contentVerticalPadding
                )
        ) {
            // header row: title and close button
            Row {
                // Weight 1 with fill lets the title take all width left over after the fixed-width
                // close button.
                OfferMediumTitleText(title, Modifier.weight(1f, true))
                // The click handler receives dismiss, action and offer together, so a tap on the
                // close area can notify all three.
                Box(
                    modifier = with(ClickableLinkModifier(onDismiss, onAction, callbacks)) {
                        Modifier
                            .align(Alignment.Top)
                            .width(UserInfoDimens.closeButtonWidth)
                            .invoke()
                    },
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The empty content description leaves the icon unlabelled for accessibility.
                    Image(
                        painter = painterResource(R.drawable.ic_cross_without_curve),
                        contentDescription = "",
                        modifier = Modifier.size(UserInfoDimens.closeIconSize),
                        colorFilter = ColorFilter.tint(Color.iconTintColor())
                    )
                }
            }
            Spacer(modifier = Modifier.size(UserInfoDimens.sectionSpacing))

            // body row: subtitle and image
            Row(modifier = Modifier.weight(1f, false)) {
                // Only the top padding is set, so the subtitle is spaced from the header by the
                // inner padding.
                OfferMediumDescriptionText(
                    subtitle,
                    Modifier
                        .weight(1f, false)
                        .padding(top = UserInfoDimens.innerPadding)
                )
                // The description string is the image source; the image is capped at the max
                // width and height and padded only at the bottom.
                AsyncImageWithCache(
                    model = description,
                    contentDescription = "",
                    modifier = Modifier
                        .sizeIn(maxWidth = UserInfoDimens.imageMaxWidth, maxHeight = UserInfoDimens.imageMaxHeight)
                        .padding(bottom = UserInfoDimens.innerPadding)
                )
            }
        }
    }
}
