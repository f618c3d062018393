/*
 * Builds a bottom sheet that explains subscription benefits. It shows a centered title, five
 * icon-and-text rows from TalviRioBanner and a full-width button that calls onDismiss. It holds no
 * state, and every text comes from string resources. When the caller passes no onDismiss, the
 * value returned by DefaultBackNavigationHandler() is used, and that default is evaluated again on
 * each call that omits it.
 */
package subscription.offers.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bottomsheet.genericBottomSheetContent as GenericBottomSheetContent
import app.ui2.Button
import app.button.ButtonStyle
import navigation.defaultBackNavigation as DefaultBackNavigationHandler
import app.resources.ImageResources
import app.resources.StringResources
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

@Composable
fun TalviRioPromoCodeInfoSheet(
    onDismiss: () -> Unit = DefaultBackNavigationHandler(),
) {
    // The clip rounds only the top two corners, by 32dp, so the bottom corners stay square.
    GenericBottomSheetContent(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)),
    ) {
        // The order of the padding calls matters. The horizontal and top 24dp are applied first,
        // then the navigation bar inset, then 16dp at the bottom. As a result, the button sits
        // 16dp above the system navigation bar instead of touching it.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 24.dp)
            .navigationBarsPadding()
            .padding(bottom = 16.dp)
        ) {
            // The extra 4dp of top padding on the title adds to the column's 24dp, so the title
            // starts 28dp below the sheet's top edge.
            Text(
                text = stringResource(StringResources.LEARN_MORE_ABOUT_SUBSCRIPTIONS),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.Center,
                style = Typography.titleLargeStrong.copy(color = ColorTokens.colorTextPrimary),
            )
            // The first row sits 32dp below the title, which sets the list apart from the header.
            // The next three rows use 16dp gaps and the last one uses 8dp.
            TalviRioBanner(ImageResources.KNOWLEDGE, modifier = Modifier.padding(top = 32.dp), textResId = StringResources.OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_1)
            TalviRioBanner(ImageResources.LAB_ICON, modifier = Modifier.padding(top = 16.dp), textResId = StringResources.OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_2)
            TalviRioBanner(ImageResources.ALL_DEALS_ICON, modifier = Modifier.padding(top = 16.dp), textResId = StringResources.OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_3)
            TalviRioBanner(ImageResources.DOCTOR, modifier = Modifier.padding(top = 16.dp), textResId = StringResources.OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_4)
            TalviRioBanner(ImageResources.TEXT_TO_SPEECH, modifier = Modifier.padding(top = 8.dp), textResId = StringResources.OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_5)
            Spacer(modifier = Modifier.height(24.dp))
            // The button fills the width and calls onDismiss directly, so the caller decides what
            // closing the sheet does.
            Button(
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.ButtonColors(),
                onClick = onDismiss,
            ) {
                Text(text = stringResource(StringResources.OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_BUTTON))
            }
        }
    }
}

@Composable
fun TalviRioBanner(@DrawableRes iconResId: Int, modifier: Modifier = Modifier, @StringRes textResId: Int) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorTokens.colorPrimary
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The text is the last child of the row, so it takes whatever width is left and wraps
        // there.
        Text(
            text = stringResource(textResId),
            style = Typography.bodyLargeStrong.copy(color = ColorTokens.colorTextPrimary),
        )
    }
}
