package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R
import sid.sdk.ui.models.root.ELKData

/**
 * Back side of the medium offer card, used as column content: a back button with the back title,
 * the back description, then the offer's chips. A chip with the "adHide" callback hides the offer
 * ([onDismiss]); any other chip is passed on as a click on the offer's back side.
 */
class OfferBackSideContent(
    val data: ELKOfferMedium,
    val additionalTextColor: Color,
    val mainTextColor: Color,
    val mainTextBack: MutableState<String>,
    val onFlip: () -> Unit,
    val content: ((ELKData, CardItem?) -> Unit)?,
    val colorFilter: MutableState<ColorFilter>,
    val onDismiss: () -> Unit,
    val additionalTextBack: MutableState<String>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // header row: the back button turns the card to the front again
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = UserInfoDimens.contentStartPadding,
                    top = UserInfoDimens.contentVerticalPadding,
                    end = UserInfoDimens.contentEndPadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "",
                modifier = Modifier
                    .size(ShimmerDimens.offerBackButtonSize.dp)
                    .clickable(onClick = onFlip),
                colorFilter = colorFilter.value
            )
            OfferMediumTitleText(
                mainTextBack.value,
                Modifier
                    .weight(1f)
                    .padding(start = UserInfoDimens.innerPadding),
                color = mainTextColor
            )
        }
        Spacer(modifier = Modifier.height(UserInfoDimens.innerPadding))
        OfferMediumDescriptionText(
            additionalTextBack.value,
            Modifier.padding(horizontal = UserInfoDimens.contentStartPadding),
            color = additionalTextColor
        )
        Spacer(modifier = Modifier.height(UserInfoDimens.innerPadding))
        // The chips scroll sideways when they do not fit the card's width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(
                    start = UserInfoDimens.contentStartPadding,
                    end = UserInfoDimens.contentEndPadding,
                    bottom = UserInfoDimens.contentVerticalPadding
                ),
            horizontalArrangement = Arrangement.spacedBy(ShimmerDimens.offerChipSpacing.dp)
        ) {
            data.widgets?.filterIsInstance<ELKChip>()?.forEach { chip ->
                OfferChip(chip, ChipClickHandler(onDismiss, content, data))
            }
        }
    }
}
