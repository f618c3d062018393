/*
 * Shows a choice between a long and a short shelf-life offer, and only when at least one of the
 * two dates reports isExpiring. ExpiringDate decides which card is selected. Content lays out a
 * title and both cards side by side. Each DateCard takes its colours and text from its own
 * DateInfo and its selection flag. Tapping the unselected card passes that card's id, count and
 * ShelfLife to onChangeOffer, while tapping the selected card does nothing.
 */
package ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.ColorRes
import app.resources2.StringRes
import modifiers.noRippleClick

@Composable
fun ExpiringDate(
    state: ExpiringDateState,
    onChangeOffer: (offerId: Int, count: Double, shelfLife: ShelfLife) -> Unit,
    modifier: Modifier = Modifier
) {
    // A long date that is expiring is shown selected whether or not the short date is expiring
    // too.
    if (state.longDate.isExpiring()) {
        Content(
            state = state,
            shelfLifeType = ShelfLifeType.LONG,
            onChangeOffer = onChangeOffer,
            modifier = modifier
        )
    } else {
        // This branch runs only when the long date is not expiring; if the short date is not
        // expiring either, nothing is drawn and the modifier goes unused.
        if (state.shortDate.isExpiring()) {
            Content(
                state = state,
                shelfLifeType = ShelfLifeType.SHORT,
                onChangeOffer = onChangeOffer,
                modifier = modifier
            )
        }
    }
}

@Composable
private fun Content(
    state: ExpiringDateState,
    shelfLifeType: ShelfLifeType,
    onChangeOffer: (offerId: Int, count: Double, shelfLife: ShelfLife) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the outer column, so padding or offsets it carries apply to
    // the title and both cards together.
    Column(modifier.fillMaxWidth()) {
        Text(
            text = stringResource(StringRes.expiring_date_title),
            style = Typography.labelLargeStrong
        )
        Spacer(Modifier.height(16.dp))
        // Each card gets weight 1f, so the two split the width left after the 8dp gap equally.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DateCard(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClick {
                        // A callback fires only when the short card is currently selected; for
                        // example, with shelfLifeType LONG, tapping this card sends nothing.
                        if (shelfLifeType == ShelfLifeType.SHORT) {
                            onChangeOffer(
                                state.longDate.id(),
                                state.longDate.count(),
                                ShelfLife.LONG
                            )
                        }
                    },
                shelfLife = ShelfLife.LONG,
                dateInfo = state.longDate,
                selected = shelfLifeType == ShelfLifeType.LONG,
            )
            // Only the short card can show the badge, and only when its date is expiring with a
            // count above zero, whichever card is selected.
            DateCard(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClick {
                        if (shelfLifeType == ShelfLifeType.LONG) {
                            onChangeOffer(
                                state.shortDate.id(),
                                state.shortDate.count(),
                                ShelfLife.SHORT
                            )
                        }
                    },
                shelfLife = ShelfLife.SHORT,
                dateInfo = state.shortDate,
                selected = shelfLifeType == ShelfLifeType.SHORT,
                highlighted = state.shortDate.isExpiring() && state.shortDate.count() > 0,
            )
        }
    }
}

@Composable
private fun DateCard(
    shelfLife: ShelfLife,
    dateInfo: DateInfo,
    selected: Boolean,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false
) {
    // Both selected and expiring cards get a white background, so only a card that is neither
    // takes the shadow tone.
    val bg = if (selected) ColorTokens.colorWhite
        else if (dateInfo.isExpiring()) ColorTokens.colorWhite
        else ColorTokens.colorShadowMedium2

    // Selection wins over expiry here: a selected card uses the secondary border even when its
    // date is expiring.
    val border = if (selected) ColorTokens.colorSecondary
        else if (dateInfo.isExpiring()) ColorTokens.colorInfo
        else ColorTokens.colorShadowMedium2

    // Text colours depend only on isExpiring and not on selection, so a selected card whose date
    // is not expiring still uses the inactive colour.
    val textColor = if (dateInfo.isExpiring()) colorResource(ColorRes.expiring_date_title_active)
    else colorResource(ColorRes.expiring_date_inactive)

    val textColor2 = if (dateInfo.isExpiring()) colorResource(ColorRes.expiring_date_count_active)
        else colorResource(ColorRes.expiring_date_inactive)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) { // чтобы бейдж мог вылезти
        // The inner card has a fixed 64dp height, and the column inside fills it so the title and
        // count stay centred.
        Box(
            modifier = Modifier
                .height(64.dp)
                .border(1.dp, border, RoundedCornerShape(8.dp))
                .background(bg, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = titleText(shelfLife, dateInfo),
                    style = Typography.bodyMedium.copy(color = textColor)
                )
                // The count line appears only for positive counts and is shown with toInt, so a
                // count of 2.7 displays as 2.
                if (dateInfo.count() > 0) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(StringRes.expiring_date_count, dateInfo.count().toInt()),
                        style = Typography.headlineMediumStrong.copy(color = textColor2),
                    )
                }
            }
        }

        // The badge is centred on the outer box and moved 15dp up, so it sits across the card's
        // top border.
        if (highlighted) {
            ProfitableBadge(
                modifier = Modifier
                    .align(Alignment.TopCenter)  // по центру сверху
                    .offset(y = (-15).dp)
            )
        }
    }
}

/**
 * Draws a pink rounded label with white text and small padding.
 */
@Composable
private fun ProfitableBadge(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(StringRes.profitable_badge),
        modifier = modifier
            .background(ColorTokens.colorPinkLight, RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
        style = Typography.labelMedium.copy(color = ColorTokens.colorWhite)
    )
}

/**
 * A type-specific title needs both isExpiring and a positive count; an expiring date with count 0
 * falls back to the default title, the same as a date that is not expiring.
 */
@Composable
private fun titleText(shelfLife: ShelfLife, dateInfo: DateInfo): String =
    when (shelfLife) {
        ShelfLife.LONG ->
            if (dateInfo.isExpiring() && dateInfo.count() > 0) stringResource(StringRes.expiring_date_long_title)
            else                      stringResource(StringRes.expiring_date_default_title)
        ShelfLife.SHORT ->
            if (dateInfo.isExpiring() && dateInfo.count() > 0) stringResource(StringRes.expiring_date_short_title)
            else                      stringResource(StringRes.expiring_date_default_title)
    }
