/*
 * Draws a two-segment control, Conditions and QuestionAnswer, as equal-width items on a 32dp-high
 * rounded strip in the info colour. Selection is controlled by the caller: selectedTab decides
 * which item is highlighted, and a tap only reports the tab through onTabSelected. The caller must
 * store that tab and pass it back as selectedTab for the highlight to move. Titles come from
 * string resources, so they follow the app locale.
 */
package app.invitefriend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes

@Composable
internal fun InviteFriendTabs(
    selectedTab: InviteFriendTab,
    modifier: Modifier = Modifier,
    onTabSelected: (InviteFriendTab) -> Unit
) {
    Row(
        modifier =
            modifier
                .background(
                    color = ColorTokens.colorInfo,
                    shape = RoundedCornerShape(8.dp)
                ).fillMaxWidth()
                .height(32.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both items share this modifier. weight(1f) splits the row width evenly, and
        // fillMaxHeight gives each item the full 32dp height. The 2dp padding leaves a rim of the
        // strip colour visible around the white selected item.
        val commonModifier = Modifier.padding(2.dp).weight(1f).fillMaxHeight()
        InviteFriendTabItem(
            modifier = commonModifier,
            selected = selectedTab == InviteFriendTab.Conditions,
            title = stringResource(StringRes.invite_friend_tab_conditions),
            onClick = {
                onTabSelected(InviteFriendTab.Conditions)
            }
        )
        InviteFriendTabItem(
            modifier = commonModifier,
            selected = selectedTab == InviteFriendTab.QuestionAnswer,
            title = stringResource(StringRes.invite_friend_tab_question_answer),
            onClick = {
                onTabSelected(InviteFriendTab.QuestionAnswer)
            }
        )
    }
}
