/*
 * Renders the personal-price offer as a header image followed by a scrollable bottom-sheet body
 * built from a PriceState. The body shows the personal price next to the pre-discount price, then
 * a description, discount and bonus rows, a disclaimer, a note, two hint rows and an action
 * button. The composable only reads state and reports the button tap through onButtonClick. It
 * keeps no state of its own, so every price figure comes from the caller's PriceState.
 */
package offer.personalprice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.AppButton
import app.ui.RublesFormat
import app.image.ImageLoader2
import coil.compose.AsyncImage
import pricetext.OldPriceText
import pricing.PriceState
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.withTestId
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.textStyles
import app.chat.pharmacist.Typography

/**
 * Emits two sibling nodes with no wrapping layout, so how the image and the sheet stack depends on
 * the layout the caller places this in.
 */
@Composable
fun PersonalPriceScreenContent(
    imageLoader: ImageLoader2,
    state: PriceState,
    onButtonClick: () -> Unit,
) {
    // The image fills the width, but no height is fixed here, so its height follows the loaded
    // drawable.
    AsyncImage(
        imageLoader.load(DrawableIds.personalPriceImage),
        "",
        Modifier.fillMaxWidth(),
    )

    // No close button is shown, and this composable never sends TapClose to the view model, so
    // closing the sheet is left to the caller.
    EaptekaBottomSheetContent(
        title = stringResource(StringRes.personalPriceTitle),
        showCloseButton = false,
        isScrollable = true,
        textColor = ColorTokens.colorSecondary,
        modifier = Modifier.fillMaxWidth(),
        paddings = PaddingValues(
            top = 35.dp,
            bottom = 8.dp,
        ),
    ) {
        // This 40 dp top padding applies inside the column and adds to the sheet's own 35 dp top
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The price row does not fill the width, so the old price sits 8 dp after the personal
            // price rather than at the far edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The test id lets UI tests find the personal price text; the price uses grouped
                // ruble formatting, like the old price beside it.
                Text(
                    modifier = Modifier.withTestId("personal_price_tv"),
                    text = RublesFormat.formatRublesGrouped(state.personalPrice),
                    fontFamily = textStyles,
                    style = Typography.titleMedium.copy(
                        color = ColorTokens.colorSecondary,
                    ),
                )

                Spacer(Modifier.width(8.dp))

                // The old price uses the same grouped ruble formatting as the personal price.
                OldPriceText(
                    text = RublesFormat.formatRublesGrouped(state.priceBeforeDiscount),
                    style = Typography.headlineMediumStrong.copy(
                        color = ColorTokens.colorShadowDark,
                    ),
                )
            }

            Spacer(Modifier.height(24.dp))

            Text(
                text = stringResource(StringRes.personalPriceDescription),
                style = Typography.bodyMedium,
            )

            Spacer(Modifier.height(24.dp))

            // SpaceBetween on a full-width row pushes the label to the start and the amount to the
            // end; the bonuses row below uses the same layout, so both values line up on the
            // right.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(StringRes.personalPriceDiscountLabel),
                    style = Typography.headlineMediumStrong,
                )

                // The discount is shown with its default toString, so a fractional value keeps its
                // decimals here.
                Text(
                    text = "${state.discount} \u0440",
                    style = Typography.headlineMediumStrong.copy(
                        color = ColorTokens.colorShadowDark,
                    ),
                )
            }

            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(StringRes.personalPriceBonusesLabel),
                    style = Typography.headlineMediumStrong,
                )

                // The bonus count and its icon sit in an inner row, so SpaceBetween treats them as
                // one block aligned to the end.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // sBonuses is printed with toString and gets no ruble grouping, unlike the
                    // prices above.
                    Text(
                        text = state.sBonuses.toString(),
                        style = Typography.headlineMediumStrong.copy(
                            color = ColorTokens.colorShadowDark,
                        ),
                    )

                    Spacer(Modifier.width(4.dp))

                    // With a null contentDescription, accessibility services treat the icon as
                    // decorative and read only the number.
                    Icon(
                        painter = painterResource(DrawableIds.bonusesIcon),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = ColorTokens.colorTealPale,
                    )
                }
            }

            // The view model stores a missing disclaimer as an empty string. For example, null
            // from the use case becomes "", which is blank, so the text below shows the default
            // resource instead.
            Spacer(Modifier.height(12.dp))

            // A blank disclaimer falls back to the default text
            Text(
                text = state.disclaimer.takeIf { it.isNotBlank() }
                    ?: stringResource(StringRes.personalPriceDefaultDisclaimer),
                style = Typography.labelLargeStrong.copy(
                    color = ColorTokens.colorShadowDark,
                    lineHeight = 18.sp,
                ),
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(StringRes.personalPriceNote),
                style = Typography.bodyMedium,
            )

            Spacer(Modifier.height(12.dp))

            // The first hint is a single line, so its icon is centred vertically. The second hint
            // row aligns to the top because its text column has two lines.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(DrawableIds.firstHintIcon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ColorTokens.colorSecondary,
                )

                Spacer(Modifier.width(24.dp))

                Text(
                    text = stringResource(StringRes.personalPriceFirstHint),
                    style = Typography.headlineMediumStrong,
                )
            }

            Spacer(Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(DrawableIds.secondHintIcon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ColorTokens.colorSecondary,
                )

                Spacer(Modifier.width(24.dp))

                // Title and subtitle stack in a column, so both start 24 dp after the icon.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(StringRes.personalPriceSecondHintTitle),
                        style = Typography.headlineMediumStrong,
                    )

                    Text(
                        text = stringResource(StringRes.personalPriceSecondHintSubtitle),
                        style = Typography.labelLargeStrong.copy(
                            color = ColorTokens.colorShadowDark,
                        ),
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            // The tap is forwarded unchanged and no action is dispatched from here, so the caller
            // decides what the button does; the label comes from the shared lambda in
            // PersonalPriceComposables.
            AppButton(
                onClick = { onButtonClick() },
                content = PersonalPriceComposables.personalPriceButtonContent,
            )
        }
    }
}
