/*
 * Renders a contacts bottom sheet whose rows report each tap as a ContactEvent through onEvent
 * instead of acting on it themselves. ComposeContactsScreen builds the sheet and fills it with
 * ContactItem rows, each pairing a title with a circular icon badge. The single Boolean state
 * decides both whether the telegram row is drawn and whether the phone row draws a divider beneath
 * it, so that divider only appears when another row follows. Nothing here holds state; the caller
 * owns the flag and handles every event.
 */
package app.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bottomsheet.EaptekaBottomSheetContent
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.contact.actions.ContactEvent
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf

/**
 * Draws one tappable contact row with an optional divider beneath it; the click target is the
 * full-width Row, so a tap on the title or on the badge triggers the same onClick.
 */
@Composable
private fun ContactItem(
    title: String,
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClick(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all the width the badge does not use, which pushes the
            // 40dp badge to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = TextStyleHelper.bodyStyle(Typography2.typography),
            )

            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = ColorTokens.colorSecondaryVariant,
                        shape = CircleShape
                    )
            ) {
                // The 20dp icon sits centred in the 40dp circle, leaving a 10dp ring of badge
                // colour on each side; with a null content description, the title is the row's
                // only text.
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(20.dp),
                    painter = icon,
                    contentDescription = null,
                    tint = ColorTokens.colorSecondary
                )
            }
        }

        // Rows that pass showDivider = false end without a line.
        showIf(showDivider) {
            Divider(color = Color(0xFFC9CFDA), thickness = 1.dp)
        }
    }
}

@Composable
fun ComposeContactsScreen(
    state: Boolean,
    onEvent: (ContactEvent) -> Unit
) {
    // Rows in the content lambda stack in call order beneath the sheet title.
    EaptekaBottomSheetContent(
        title = stringResource(StringRes.contactsTitle)
    ) {
        // When state is false the telegram row is absent, so the phone row drops its divider
        // rather than drawing a line with nothing below it.
        ContactItem(
            title = stringResource(StringRes.contactsPhone),
            icon = painterResource(DrawableIds.contactPhone),
            onClick = { onEvent(ContactEvent.ShowPhoneClick.INSTANCE) },
            showDivider = state,
            modifier = Modifier.padding(top = 16.dp)
        )

        showIf(false) {
            ContactItem(
                title = stringResource(StringRes.contactsMessage),
                icon = painterResource(DrawableIds.contactMessage),
                onClick = { onEvent(ContactEvent.ShowMessageClick.INSTANCE) },
                modifier = Modifier.padding(top = 8.dp)
            )
        }

        showIf(state) {
            ContactItem(
                title = stringResource(StringRes.contactsTelegram),
                icon = painterResource(DrawableIds.telegram),
                onClick = { onEvent(ContactEvent.ShowTelegramClick.INSTANCE) },
                showDivider = false,
                modifier = Modifier.padding(top = 8.dp)
            )
        }

        showIf(false) {
            ContactItem(
                title = stringResource(StringRes.contactsOk),
                icon = painterResource(DrawableIds.ok),
                onClick = { onEvent(ContactEvent.ShowOkClick.INSTANCE) },
                modifier = Modifier.padding(top = 8.dp)
            )
        }

        showIf(false) {
            ContactItem(
                title = stringResource(StringRes.contactsVk),
                icon = painterResource(DrawableIds.contactVk),
                onClick = { onEvent(ContactEvent.ShowVkClick.INSTANCE) },
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}
