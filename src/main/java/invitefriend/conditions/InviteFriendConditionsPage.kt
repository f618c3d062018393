/*
 * Draws the invite-a-friend conditions screen in Compose from the state that
 * InviteFriendConditionsScreenModel exposes. InviteFriendConditionsPage collects that state. It
 * shows a centered message when there are no items; otherwise it lays out each
 * InviteFriendConditionsItem in a LazyColumn, using one private composable per item kind and keys
 * from itemKey. A shimmer overlay fades in over either branch while the state reports loading. The
 * referral-code card passes its code up to shareReferralCode, which builds a plain-text send
 * intent with the promo bonus sum and opens the system chooser, and the show-more row calls the
 * model's loadNextPage.
 */
package invitefriend.conditions

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import animation.FadeVisibility
import common.CommonIcons
import drawables.Icons
import app.ui.RublesFormat
import conditionitems.InviteFriendConditionsItem
import screenmodel.koinScreenModel
import ui.shimmer.ShimmerProvider as Shimmer
import strings.Shared
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui2.AppButton as Button
import app.ui2.ButtonSize

/**
 * Step icons for the how-it-works block, indexed by step position. The size of this list also caps
 * how many steps InviteFriendHowItWorksItem draws, so a fourth step is dropped unless an icon is
 * added here.
 */
private val transactionIcons = listOf(
    Icons.ic_invite_step_1,
    Icons.ic_invite_step_2,
    Icons.ic_invite_step_3
)

/**
 * The default model comes from koinScreenModel, so callers normally pass only a modifier.
 */
@Composable
fun InviteFriendConditionsPage(
    modifier: Modifier = Modifier,
    model: InviteFriendConditionsScreenModel = koinScreenModel()
) {
    // The page recomposes whenever the model publishes new state. The share lambda below reads
    // state through this delegate when it runs, so it uses the current promoBonusSum.
    val state by model.state.collectAsState()
    // Captured during composition because shareReferralCode runs later from a click handler, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    Box(
        modifier = modifier.fillMaxSize().background(color = ColorTokens.background)
    ) {
        // The empty-state text and the list are mutually exclusive. The loading overlay further
        // down is drawn in both cases.
        if (state.isItemsEmpty) {
            Text(
                text = stringResource(Shared.invite_friend_conditions_unavailable),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp),
                color = ColorTokens.textSecondary,
                textAlign = TextAlign.Center,
                style = Typography.bodyMedium
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                    bottom = 24.dp
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // Keys come from itemKey so rows keep their identity when new pages are appended.
                // The index from itemsIndexed is passed in because transaction keys need it to
                // stay unique.
                itemsIndexed(
                    items = state.items,
                    key = { index, item -> itemKey(index, item) }
                ) { _, item ->
                    when (item) {
                        is InviteFriendConditionsItem.HowItWorks -> InviteFriendHowItWorksItem(item)
                        is InviteFriendConditionsItem.ReferralCode -> InviteFriendReferralCodeItem(
                            item = item,
                            onShareReferralCode = { referralCode ->
                                shareReferralCode(
                                    context = context,
                                    bonusAmount = state.promoBonusSum,
                                    referralCode = referralCode
                                )
                            }
                        )

                        // TransactionsTitle and Placeholder are matched by value rather than with
                        // is, since they carry no data. Every item kind needs a branch here and a
                        // matching branch in itemKey.
                        InviteFriendConditionsItem.TransactionsTitle -> InviteFriendTransactionsTitleItem()
                        is InviteFriendConditionsItem.Transaction -> InviteFriendTransactionItem(item)
                        // Paging is triggered by a tap on this trailing row, not by scroll
                        // position, so the model decides when to keep emitting the Placeholder.
                        InviteFriendConditionsItem.Placeholder -> InviteFriendShowMoreTransactionsItem(
                            onClick = model::loadNextPage
                        )
                    }
                }
            }
        }

        // Declared after the content inside the same Box, so it paints on top of the list or the
        // empty text while loading.
        FadeVisibility(visible = state.isLoading) {
            LoadingScreen()
        }
    }
}

@Composable
internal fun LoadingScreen() {
    // A single full-size card-colored box under the shimmer covers the whole page during loading,
    // rather than drawing per-row skeletons.
    Shimmer(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorTokens.cardBackground)
        )
    }
}

/**
 * bonusAmount goes into the text as its plain toString, for example 500 becomes "500". It is not
 * passed through RublesFormat, unlike transaction bonus amounts.
 */
private fun shareReferralCode(context: Context, bonusAmount: Int, referralCode: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(
                Shared.invite_friend_share_text,
                bonusAmount.toString(),
                referralCode
            )
        )
        // The text/plain type lets any app that accepts shared text appear in the chooser.
        type = "text/plain"
    }
    // createChooser with a null title asks Android to show the picker each time instead of going
    // straight to a remembered default app.
    context.startActivity(Intent.createChooser(sendIntent, null))
}

@Composable
private fun InviteFriendHowItWorksItem(item: InviteFriendConditionsItem.HowItWorks) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(Shared.invite_friend_how_it_works_title),
            style = Typography.titleMedium,
            color = ColorTokens.textPrimary
        )

        // Only as many steps are shown as there are step icons.
        item.steps.take(transactionIcons.size).forEachIndexed { index, step ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (index == 0) 16.dp else 32.dp),
                verticalAlignment = Alignment.Top
            ) {
                // transactionIcons[index] cannot go out of range, because the steps were truncated
                // to the icon count before this loop.
                Image(
                    painter = painterResource(transactionIcons[index]),
                    contentDescription = null,
                    modifier = Modifier.size(46.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The weight gives the text whatever width remains after the 46dp icon and the
                // 16dp spacer, so long descriptions wrap instead of pushing the row wider.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = step.title,
                        style = Typography.bodyMedium,
                        color = ColorTokens.textPrimary
                    )
                    Text(
                        text = step.description,
                        modifier = Modifier.padding(top = 2.dp),
                        style = Typography.bodySmall,
                        color = ColorTokens.textSecondary
                    )
                }
            }
        }
    }
}

@Composable
private fun InviteFriendReferralCodeItem(
    item: InviteFriendConditionsItem.ReferralCode,
    onShareReferralCode: (String) -> Unit
) {
    // The card has a fixed height of 182dp, and the clip keeps the bottom-end image inside the
    // rounded outline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 22.dp)
            .height(182.dp)
            .clip(RoundedCornerShape(16.dp))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(182.dp)
                .background(
                    color = ColorTokens.cardBackground,
                    shape = RoundedCornerShape(24.dp)
                )
        )
        // Drawn before the Column, so the title, code and button sit above the image where they
        // overlap.
        Image(
            painter = painterResource(Icons.img_referral_code),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(136.dp)
        )
        // The 148dp end padding reserves the 136dp image width plus a 12dp gap, which keeps the
        // text and button clear of the picture.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 148.dp,
                    bottom = 20.dp
                ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            // Whitespace-only codes count as blank, so "  " gets the no-code title, and the code
            // text and share button are not drawn.
            val isCodeBlank = item.code.isBlank()
            Text(
                text = stringResource(
                    if (isCodeBlank) Shared.invite_friend_no_code_title else Shared.invite_friend_code_title
                ),
                style = Typography.titleMedium,
                color = ColorTokens.textPrimary
            )
            if (!isCodeBlank) {
                Text(
                    text = item.code,
                    modifier = Modifier.padding(top = 8.dp),
                    style = Typography.headlineMedium,
                    color = ColorTokens.accent
                )
                // The share action uses the code of this item as displayed, so the shared text
                // always matches what the user sees.
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    size = ButtonSize.S,
                    onClick = { onShareReferralCode(item.code) }
                ) {
                    Text(text = stringResource(Shared.invite_friend_share_code))
                }
            }
        }
    }
}

@Composable
private fun InviteFriendTransactionsTitleItem() {
    Text(
        text = stringResource(Shared.invite_friend_transactions_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
        style = Typography.titleMedium,
        color = ColorTokens.textPrimary
    )
}

@Composable
private fun InviteFriendTransactionItem(item: InviteFriendConditionsItem.Transaction) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // hasBonus selects both this icon and whether the bonus amount block is drawn at the end
        // of the row.
        Image(
            painter = painterResource(
                if (item.hasBonus) {
                    Icons.ic_transaction_bonus
                } else {
                    Icons.ic_transaction
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(42.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = item.title,
                style = Typography.bodyLarge,
                color = ColorTokens.textPrimary
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = item.subtitle,
                style = Typography.labelMedium,
                color = ColorTokens.textSecondary
            )
        }
        if (item.hasBonus) {
            Spacer(modifier = Modifier.width(8.dp))
            // The amount is formatted by RublesFormat and then substituted into the
            // invite_friend_bonus_amount string template.
            Text(
                text = stringResource(
                    Shared.invite_friend_bonus_amount,
                    RublesFormat.format(item.bonusAmount)
                ),
                style = Typography.bodyMedium,
                color = ColorTokens.bonus
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(CommonIcons.ic_bonus),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
    // Emitted after the Row within the same list item, so every transaction, including the last
    // one, gets a line beneath it.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = ColorTokens.divider,
        thickness = 1.dp
    )
}

@Composable
private fun InviteFriendShowMoreTransactionsItem(onClick: () -> Unit) {
    // clickable comes before padding in the chain, so the 24dp vertical padding is part of the tap
    // target.
    Text(
        text = stringResource(Shared.invite_friend_show_more_transactions),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 24.dp),
        color = ColorTokens.accent,
        textAlign = TextAlign.Center,
        style = Typography.bodyLarge
    )
}

/**
 * LazyColumn requires keys to be unique. Fixed strings are enough for items that appear once, and
 * the referral key changes with the code, so a new code counts as a new item.
 */
private fun itemKey(index: Int, item: InviteFriendConditionsItem): String {
    // Transaction keys append the list index because two transactions can share a title and
    // subtitle. For example, two identical rows at positions 4 and 5 get keys ending in _4 and _5.
    return when (item) {
        is InviteFriendConditionsItem.HowItWorks -> "work"
        is InviteFriendConditionsItem.ReferralCode -> "referral_${item.code}"
        InviteFriendConditionsItem.TransactionsTitle -> "transactions_title"
        is InviteFriendConditionsItem.Transaction -> "transaction_${item.title}_${item.subtitle}_$index"
        InviteFriendConditionsItem.Placeholder -> "transactions_show_more"
    }
}
