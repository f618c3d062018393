/*
 * Draws the invite-friend page: a toolbar, a tab row and, below them, the page for the selected
 * tab. The selected tab lives in InviteFriendTabsScreenModel state, collected as Compose state.
 * The tab row gets that tab converted by ServiceMapper.toLocalService and reports picks back
 * through toRemoteService into model.selectTab. A new tab in state therefore recomposes both the
 * row highlight and the page under it.
 */
package ru.sylalio.lanmenix.invitefriendscreen.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import invitefriend.conditions.InviteFriendConditionsPage as inviteFriendConditionsPage
import domain.InviteFriendTab
import invitefriend.InviteFriendTabsScreenModel
import kotlinx.parcelize.Parcelize
import app.mapping.ServiceMapper
import questionanswer.questionAnswerPage
import resources.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinScreenModel
import app.invitefriend.ui.InviteFriendTabs
import toolbar.AppToolbar as LanmenixToolbar

@Parcelize
class InviteFriendTabsScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        val model = koinScreenModel<InviteFriendTabsScreenModel>()
        val state by model.state.collectAsState()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.background))
                .systemBarsPadding(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                LanmenixToolbar(title = stringResource(R.string.invite_friend_title))
                // state.tab is an InviteFriendTab while the tabs widget works with the mapped
                // type, so both directions go through ServiceMapper. The model changes only
                // through selectTab, never directly from the widget.
                InviteFriendTabs(
                    selectedTab = ServiceMapper.toLocalService(state.tab),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 10.dp),
                    onTabSelected = { model.selectTab(ServiceMapper.toRemoteService(it)) },
                )
                // weight(1f) gives this box the height left after the toolbar and tab row, so the
                // selected page fills the rest of the column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    when (state.tab) {
                        InviteFriendTab.QuestionAnswer -> questionAnswerPage()
                        InviteFriendTab.Conditions -> inviteFriendConditionsPage()
                    }
                }
            }
        }
    }
}
