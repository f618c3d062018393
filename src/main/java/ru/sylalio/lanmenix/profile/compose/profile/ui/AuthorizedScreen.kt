package ru.sylalio.lanmenix.profile.compose.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.navigation2.ProfileEvent
import app.navigation2.ProfileScreenState
import app.resources2.StringRes
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.ui2.AppButton
import banners.InformerBanner
import profile.compose.common.CityName
import profile.compose.common.MenuContainer
import resources.R

/**
 * The profile of a signed-in user: login, city and last visit, the bonus, rate and last-order
 * blocks as the state shows them, the profile banner, the menu and the exit button.
 */
@Composable
fun AuthorizedScreen(state: ProfileScreenState, onAction: (ProfileEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .withTestId("profile_authorized")
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = state.loginForBonus,
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp).withTestId("profile_login"),
            style = Typography2.typography.h2,
        )
        CityName(state.cityName, Modifier.padding(16.dp).clickable { onAction(ProfileEvent.OnAddressClick) })
        showIf(state.isLastVisitVisible) {
            Text(text = state.lastVisitText, modifier = Modifier.padding(horizontal = 16.dp), color = ColorTokens.colorGrayMedium)
        }
        showIf(state.showProgramLoyalty) {
            InformerBanner(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).clickable { onAction(ProfileEvent.OnBranoNexInfoClick) },
                title = stringResource(R.string.loyalty_banner_title),
                icon = R.drawable.loyalty_banner,
            )
        }
        showIf(state.isRateAppVisible) {
            InformerBanner(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).clickable { onAction(ProfileEvent.OnRateAppClick) },
                title = state.rateAppText,
                icon = R.drawable.profile_banner_icon,
            )
        }
        showIf(state.isLastOrderVisible) {
            InformerBanner(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).clickable { onAction(ProfileEvent.OnOrderHistoryClick) },
                title = state.productTitle,
                subtitle = state.productCount,
                icon = R.drawable.profile_banner_icon,
            )
        }
        showIf(state.isAccountBlockVisible) {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                AccountRow(stringResource(R.string.profile_orders), "profile_orders") { onAction(ProfileEvent.OnOrderHistoryClick) }
                AccountRow(stringResource(R.string.profile_personal_data), "profile_personal_data") { onAction(ProfileEvent.OnEditUserDataClick) }
                AccountRow(stringResource(R.string.profile_promo_codes), "profile_promo_codes") { onAction(ProfileEvent.OnDiscountsAndPromocodesClick) }
                showIf(state.savedCardsVisible) {
                    AccountRow(stringResource(R.string.profile_saved_cards), "profile_saved_cards") { onAction(ProfileEvent.OnSavedCardsClick) }
                }
                AccountRow(stringResource(R.string.profile_notifications), "profile_notifications") { onAction(ProfileEvent.OnNotificationsClick) }
                showIf(state.isFirstAidKitVisible) {
                    AccountRow(stringResource(R.string.profile_first_aid_kit), "profile_first_aid_kit") { onAction(ProfileEvent.OnShowFirstAidKitClick) }
                }
                showIf(state.isTallaVoVisible) {
                    AccountRow(stringResource(R.string.profile_pill_box), "profile_pill_box") { onAction(ProfileEvent.OnShowTallaVoClick) }
                }
                showIf(state.isRecipesVisible) {
                    AccountRow(stringResource(R.string.profile_recipes), "profile_recipes") { onAction(ProfileEvent.OnShowRecipesClick) }
                }
                showIf(state.isSubscriptionServiceVisible) {
                    AccountRow(stringResource(R.string.profile_subscriptions), "profile_subscriptions") { onAction(ProfileEvent.OnShowSubscriptionClick) }
                }
                AccountRow(stringResource(R.string.profile_settings_title), "profile_settings") { onAction(ProfileEvent.OnAccountSettingsClick) }
            }
        }
        InformerBanner(
            modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
            title = stringResource(StringRes.profileBannerTitle),
            subtitle = stringResource(StringRes.profileBannerText),
            iconSize = 100.dp,
            icon = R.drawable.profile_banner_icon,
        )
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(ColorTokens.colorWhite, RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
        ) {
            MenuContainer(state, onAction)
        }
        AppButton(
            modifier = Modifier.padding(16.dp).fillMaxWidth().withTestId("profile_exit_button"),
            onClick = { onAction(ProfileEvent.OnExitClick) },
        ) { Text(text = stringResource(R.string.profile_exit)) }
    }
}

/** One row of the signed-in user's account block. */
@Composable
private fun AccountRow(title: String, testId: String, onClick: () -> Unit) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .withTestId(testId)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        style = Typography2.typography.body1,
    )
}
