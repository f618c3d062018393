/*
 * Shows a cart's payment options as rows, each with an icon, a title, an optional info icon, a
 * description with tappable links, and a toggle switch. renderPaymentsComponent walks
 * state.payments and hands each row a toggle callback bound to that payment's type and id.
 * CartMainPayment lays out one row and gets its description from rememberLinksText. That function
 * swaps each #key# marker for the matching PaymentLink text, colours it and makes it clickable,
 * and caches the result per description and link list.
 */
package cart.payment.block

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import designsystem.accentAlternativeColor
import designsystem.accentColor
import designsystem.iconBackgroundColor
import designsystem.textPrimaryColor
import designsystem.textSecondaryColor
import designsystem.textTertiaryColor
import links.PaymentLink
import app.resources2.DrawableIds
import richtext.addClickableLink
import ui.switcher.Switcher
import app.ui.compose.showIf as ShowIf
import ui.utils.scaledDp

@Composable
@Suppress("LongMethod")
private fun CartMainPayment(
    item: CartPaymentItem,
    onCheckedChange: (Boolean) -> Unit,
    onActionClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Built before the layout, and only rebuilt when the description or the link list changes,
    // because rememberLinksText is keyed on them.
    val processedLinksText = rememberLinksText(
        item.description,
        item.links,
        onLinkClick,
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 40-unit rounded background box is drawn even when the icon has no resId, leaving an
        // empty tile.
        Box(
            modifier = Modifier
                .size(scaledDp(40))
                .clip(RoundedCornerShape(16.dp))
                .background(iconBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            item.icon.resId?.let { iconRes ->
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(24)),
                    tint = item.iconTint,
                )
            }
        }
        HorizontalSpacer(16.dp)
        // weight(1f) gives the text column all leftover width, which keeps the Switcher pinned to
        // the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = 8.dp,
                ),
            verticalArrangement = Arrangement.Center,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = item.title,
                    color = if (item.isEnabled) {
                        textPrimaryColor
                    } else {
                        textSecondaryColor
                    },
                    style = Typography.title,
                )
                // The info icon appears only for non-empty additionalInfo, and a tap passes that
                // additionalInfo string itself to onActionClick.
                ShowIf(item.additionalInfo.isNotEmpty()) {
                    HorizontalSpacer(4.dp)
                    Icon(
                        painter = painterResource(DrawableIds.ic_info),
                        contentDescription = null,
                        modifier = Modifier
                            .size(scaledDp(16))
                            .clickable {
                                onActionClick.invoke(item.additionalInfo)
                            },
                        tint = textSecondaryColor,
                    )
                }
            }
            VerticalSpacer(4.dp)
            // An empty description yields an empty AnnotatedString, so the caption is hidden then,
            // as well as when isDescriptionVisible is false.
            ShowIf(processedLinksText.isNotEmpty() && item.isDescriptionVisible) {
                Text(
                    text = processedLinksText,
                    modifier = Modifier
                        .padding(end = 16.dp),
                    color = textTertiaryColor,
                    style = Typography.caption,
                )
            }
        }
        Switcher(
            checked = item.isChecked,
            onCheckedChange = {
                onCheckedChange.invoke(it)
            },
            enabled = item.isEnabled,
            checkedColor = if (item.type == "bnpl") {
                accentAlternativeColor
            } else {
                accentColor
            },
        )
    }
}

@Composable
fun renderPaymentsComponent(
    state: CartPaymentsState,
    onCheckedChange: (String, String, Boolean) -> Unit,
    onAdditionalClick: (String) -> Unit,
    onActionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column {
        // A spacer goes before every row but the first, so three payments get two 24dp gaps; the
        // same modifier is applied to each row.
        state.payments.forEachIndexed { i, payment ->
            if (i != 0) {
                VerticalSpacer(24.dp)
            }
            CartMainPayment(
                item = payment,
                onCheckedChange = { checked ->
                    onCheckedChange.invoke(
                        payment.type,
                        payment.id,
                        checked
                    )
                },
                onActionClick = onAdditionalClick,
                onLinkClick = onActionClick,
                modifier = modifier,
            )
        }
    }
}

// Segments between '#' marks are link keys; keys without a matching link are kept as written.
@Composable
private fun rememberLinksText(
    text: String,
    links: List<PaymentLink> = listOf(),
    onClick: (String) -> Unit,
): AnnotatedString {
    // associateBy keeps the last link when two share a key.
    val linksMap = remember(links) {
        links.associateBy { link -> link.key }
    }
    return remember(text, linksMap) {
        buildAnnotatedString {
            // Splitting "Pay #terms# now" gives ["Pay ", "terms", " now"]: odd indexes sit between
            // '#' marks and are looked up as keys. For "a#b" the segment "b" is still odd-indexed,
            // and with no matching link it is written back as "#b#".
            text.split("#")
                .forEachIndexed { index, item ->
                    if (index % 2 != 0) {
                        linksMap[item]?.let { link ->
                            val linkStart = length
                            append(link.text)
                            addStyle(
                                SpanStyle(accentColor),
                                start = linkStart,
                                end = this.length,
                            )
                            // The link's key serves as the tag, and a tap calls onClick with the
                            // link's url.
                            addClickableLink(
                                linkStart,
                                link.text,
                                { onClick(link.url) },
                                tag = link.key,
                            )
                        } ?: append("#$item#")
                    } else {
                        // Even-index segments lie outside '#' pairs and are copied through as
                        // plain text.
                        append(item)
                    }
                }
        }
    }
}
