/*
 * Shows the referral questions and answers from the screen model's state flow and redraws on each
 * emission. The model comes from koinScreenModel unless the caller passes one. One of three
 * contents fills the screen: a centred spinner while loading, an unavailable message when loading
 * has ended with no questions, or a padded scrolling list of question and answer pairs.
 */
package questionanswer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import invitefriend.InviteFriendQuestionAnswerScreenModel
import ru.sylalio.lanmenix.R
import screenmodel.koinScreenModel

/** The invite-a-friend page of questions and answers about the referral programme. */
@Composable
fun questionAnswerPage(model: InviteFriendQuestionAnswerScreenModel = koinScreenModel()) {
    val state by model.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        // The order matters: isLoading is checked first, so an empty list still loading shows the
        // spinner, not the message.
        when {
            state.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            state.questions.isEmpty() -> Text(
                text = stringResource(R.string.invite_friend_questions_unavailable),
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 16.dp),
            )
            else -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Each item is a column with the question as a title above its answer, 8 dp apart,
                // and items sit 24 dp apart in the list.
                items(state.questions) { item ->
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(item.question, style = MaterialTheme.typography.titleSmall)
                        Text(item.answer, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
