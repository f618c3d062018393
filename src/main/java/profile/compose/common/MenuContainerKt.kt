/*
 * Builds the profile screen's menu as a column of tappable rows, followed by a footer holding the
 * app version text and, for signed-in users, the pharmacist chat entry. Which rows appear is
 * decided only by flags read from ProfileScreenState. Every tap becomes a ProfileEvent passed to
 * onAction, so the caller owns all state and handles all events. The only thing remembered here is
 * the footer's interaction source. ProfileMenuItem draws each row as an icon tile with an optional
 * badge dot, followed by a title.
 */
package profile.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation2.ProfileEvent
import app.navigation2.ProfileScreenState
import app.price.NoOpInteractionSource
import app.profile4.ProfileChatWithPharmacist
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import app.chat.pharmacist.textStyles
import app.ui.compose.showIf

/**
 * The modifier argument is not applied to the Column; it is forwarded only to
 * ProfileChatWithPharmacist in the footer.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MenuContainer(
    state: ProfileScreenState,
    onAction: (ProfileEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gives a 16dp gap above the first row; a Spacer with no size of its own takes its height
        // from this padding.
        Spacer(modifier = Modifier.padding(top = 16.dp))

        // The badge dot on this row is controlled separately, by
        // showNotificationSubscriptionBadge, so the row can be shown with or without it.
        showIf(state.showNotificationSubscription) {
            ProfileMenuItem(
                iconResId = DrawableIds.icNotificationSubscription,
                title = stringResource(StringRes.notificationSubscription),
                showIcon = state.showNotificationSubscriptionBadge,
                onClick = { onAction(ProfileEvent.OnNotificationSubscriptionClick) }
            )
        }
        // Unlike the other rows, this title comes straight from state.delivery rather than a
        // string resource, so its text is whatever the state holds.
        showIf(state.isDeliveryVisible) {
            ProfileMenuItem(
                iconResId = DrawableIds.icDelivery,
                title = state.delivery,
                onClick = { onAction(ProfileEvent.OnShowDeliveryInfoClick) }
            )
        }

        // Pickup and payment rows have no flag and are always shown.
        ProfileMenuItem(
            iconResId = DrawableIds.icPickup,
            title = stringResource(StringRes.pickupInfo),
            onClick = {
                onAction(ProfileEvent.OnShowPickupInfoClick)
            }
        )

        ProfileMenuItem(
            iconResId = DrawableIds.icPayment,
            title = stringResource(StringRes.paymentInfo),
            onClick = {
                onAction(ProfileEvent.OnShowPaymentInfoClick)
            }
        )

        // This row and the support row below test the same flag in opposite ways, so exactly one
        // of them is shown: contacts when isWebAppSupported is false, support when it is true.
        showIf(!state.isWebAppSupported) {
            ProfileMenuItem(
                iconResId = DrawableIds.icContacts,
                title = stringResource(StringRes.contactsInfo),
                onClick = {
                    onAction(ProfileEvent.OnShowContactsInfoClick)
                }
            )
        }

        showIf(state.isWebAppSupported) {
            ProfileMenuItem(
                iconResId = DrawableIds.icSupport,
                title = stringResource(StringRes.supportInfo),
                onClick = {
                    onAction(ProfileEvent.OnSupportInfoClick)
                }
            )
        }

        // The about-company row is always the last menu row, directly above the footer.
        ProfileMenuItem(
            iconResId = DrawableIds.icAboutCompany,
            title = stringResource(StringRes.aboutCompanyInfo),
            onClick = {
                onAction(ProfileEvent.OnShowAboutCompanyInfoClick)
            }
        )

        // Footer row: weight(1f) on the version text makes it fill whatever width the chat entry
        // leaves, which pushes the chat entry to the end.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A NoOpInteractionSource with null indication means a tap or long press shows no
            // ripple. Both handlers stay attached while enabled, but each one does nothing while
            // its own lock flag is set.
            Text(
                text = state.versionNumber,
                modifier = Modifier
                    .weight(1f)
                    .combinedClickable(
                        interactionSource = remember { NoOpInteractionSource() },
                        indication = null,
                        // Disabled only when both lock flags are set
                        enabled = !state.isFooterClickLocked || !state.isFooterLongClickLocked,
                        onLongClick = { if (!state.isFooterLongClickLocked) onAction(ProfileEvent.OnVersionLongClick) },
                        onClick = { if (!state.isFooterClickLocked) onAction(ProfileEvent.OnVersionClick) }
                    )
                    .padding(vertical = 12.dp),
                color = ColorTokens.colorGrayMedium,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraLight,
                fontFamily = textStyles,
            )

            // When isUserAuthorized is false the version text takes the full footer width.
            showIf(state.isUserAuthorized) {
                ProfileChatWithPharmacist(
                    messagesCount = state.operatorMessageCount,
                    modifier = modifier,
                    onRowClick = {
                        onAction(ProfileEvent.OnUserChatWithPharmacistClick)
                    },
                )
            }
        }
    }
}


/**
 * Draws one 56dp-tall, full-width menu row. clickable is placed before padding, so the touch area
 * and ripple cover the padded edges too. The test tag is the title text, so tests locate rows by
 * their visible label, and two rows with the same title would share one tag.
 */
@Composable
private fun ProfileMenuItem(
    iconResId: Int,
    title: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    onClick: () -> Unit = { }
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp)
            .semantics { testTag = title },
    ) {
        // CenterStart keeps the icon and title vertically centred inside the fixed 56dp height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 40dp tile with 16dp rounded corners, with the 24dp icon centred in it.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = ColorTokens.colorGrayLight,
                        shape = RoundedCornerShape(16.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null because the title text next to it already carries the
                // row's meaning for accessibility.
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ColorTokens.colorSecondary
                )

                // Declared after the Icon inside the same Box, so the 10dp dot is drawn on top of
                // it. With the 20dp corner radius, larger than half its size, the dot renders as a
                // circle.
                showIf(showIcon) {
                    // Badge dot in the icon's top-end corner
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(10.dp)
                            .background(
                                color = ColorTokens.colorPinkLight,
                                shape = RoundedCornerShape(20.dp)
                            )
                    )
                }
            }

            // Fixed 16dp gap between the icon tile and the title.
            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) limits the title to the width left after the tile and gap, so long titles
            // wrap onto more lines instead of overflowing the row.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = ColorTokens.colorDisabled,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = textStyles,
                lineHeight = 20.sp,
            )
        }
    }
}
