/*
 * Shows the profile screen for a signed-out user. A scrolling column holds a title, a description,
 * a tappable city name, two optional banners and the menu. A sign-in bar is pinned to the bottom
 * of the outer Box. Every tap becomes a ProfileEvent passed to onAction, and the only local state
 * is the bar's measured height. The bar writes that height into contentHeight, and the column ends
 * with a spacer of the same height so its last items can scroll clear of the bar.
 */
package profile.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import banners.InformerBanner
import extensions.pxToDp
import app.ui2.AppButton
import app.navigation2.ProfileEvent
import app.navigation2.ProfileScreenState
import resources.R
import profile.compose.common.CityName
import profile.compose.common.MenuContainer
import androidx.compose.foundation.clickable
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.colorDividerLight as colorDivider
import theme.colorTextSecondary
import app.chat.pharmacist.colorWhite
import app.chat.pharmacist.textStyles as appFontFamily
import app.ui.compose.showIf
import app.ui.compose.withTestId

@Composable
fun UnAuthorizedScreen(state: ProfileScreenState, onAction: (ProfileEvent) -> Unit) {
    // Height of the bottom bar in pixels. It starts at 0, so the first frame has an empty spacer.
    // Once the bar is positioned, the state changes and the column recomposes with the real
    // height.
    var contentHeight by remember { mutableIntStateOf(0) }

    Box(modifier = Modifier.withTestId("profile_unauthorized")) {
        // The column fills the Box and scrolls once its content is taller than the screen. The
        // bottom bar is declared after it in the Box, so the bar is drawn on top of it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is cut to two lines and ends with an ellipsis if it is longer.
            Text(
                text = stringResource(id = R.string.unauthorized_title),
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Typography2.typography.h3
            )
            Text(
                text = stringResource(id = R.string.unauthorized_description),
                modifier = Modifier
                    .padding(horizontal = 48.dp)
                    .fillMaxWidth(),
                color = colorTextSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )

            // The padding comes before clickable, so the top and bottom gaps are not part of
            // the clickable area.
            CityName(
                state.cityName,
                Modifier
                    .padding(top = 8.dp, bottom = 20.dp)
                    .clickable { onAction.invoke(ProfileEvent.OnAddressClick) }
            )

            // Both parts must hold: isBranoNexInfoNotReadyToUse must be false and
            // showProgramLoyalty must be true. A tap sends OnBonusesNotReadyToUseClick.
            showIf(!state.isBranoNexInfoNotReadyToUse && state.showProgramLoyalty) {
                InformerBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .clickable { onAction(ProfileEvent.OnBonusesNotReadyToUseClick) },
                    title = stringResource(id = R.string.loyalty_banner_title),
                    iconSize = 100.dp,
                    icon = R.drawable.loyalty_banner
                )
            }

            // This depends only on isChatWithPharmacistEnabled. It does not depend on the loyalty
            // flags, so either banner can appear without the other.
            showIf(state.isChatWithPharmacistEnabled) {
                // Clicks go through the clickable modifier. The component's own onClick is given
                // an empty lambda.
                InformerBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .clickable { onAction(ProfileEvent.OnUserChatWithPharmacistClick) },
                    title = stringResource(id = R.string.pharmacist_chat_title),
                    subtitle = stringResource(id = R.string.pharmacist_chat_subtitle),
                    icon = R.drawable.ic_pharmacist_chat,
                    onClick = {}
                )
            }

            // The white sheet has only its top corners rounded, by 32 dp, and sits under the
            // banners.
            Box(
                modifier = Modifier.background(
                    colorWhite,
                    RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                )
            ) {
                // The menu gets the whole state and the same onAction, so menu taps reach the same
                // handler as the rest of the screen.
                MenuContainer(state, onAction)
            }
            // Leaves room for the bottom bar that overlays the scrolling content
            Spacer(modifier = Modifier.height(contentHeight.pxToDp()))
        }

        // The bar is pinned to the bottom centre of the Box at full width. Its white background
        // hides the scrolling content behind it. Its measured height feeds contentHeight, which
        // the spacer converts with pxToDp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(colorWhite)
                // Intercepts clicks on the bar's empty area
                .clickable {}
                .onGloballyPositioned { layoutCoordinates ->
                    contentHeight = layoutCoordinates.size.height
                }
        ) {
            // The only way to sign in from this screen: a tap sends OnEnterProfileClick.
            AppButton(
                modifier = Modifier
                    .withTestId("enter_profile_button")
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                onClick = { onAction(ProfileEvent.OnEnterProfileClick) }
            ) { Text(text = stringResource(id = R.string.enter_profile)) }
            // The divider sits 8 dp below the button at the foot of the bar.
            Divider(
                modifier = Modifier.padding(top = 8.dp),
                color = colorDivider
            )
        }
    }
}
