package ru.sylalio.lanmenix.profile.compose.notification

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.model.message.MessageRepo
import java.text.DateFormat
import notification2.NotificationAction
import notification2.NotificationState

private val LINK = Regex("https?://\\S+")
private val PHONE = Regex("\\+?\\d[\\d\\s()-]{8,}\\d")

/**
 * The list of the user's messages, newest first: a long press copies a message, its link and
 * phone open as buttons; an empty list shows the empty state.
 */
@Composable
internal fun ScreenContent(state: NotificationState, onAction: (NotificationAction) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        val messages = state.messages.filterIsInstance<MessageRepo>()
        if (state.isRefreshing) LinearProgressIndicator(Modifier.fillMaxWidth())
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { Text(stringResource(StringRes.notificationTitle), style = MaterialTheme.typography.titleLarge) }
            items(messages, key = { it.id }) { MessageItem(it, onAction) }
        }
        if (messages.isEmpty() && !state.isLoading) {
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(StringRes.emptyTitle), style = MaterialTheme.typography.titleMedium)
                if (state.isNewUser) Text(stringResource(StringRes.emptySubtitle), style = MaterialTheme.typography.bodyMedium)
            }
        }
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MessageItem(message: MessageRepo, onAction: (NotificationAction) -> Unit) {
    Card(Modifier.fillMaxWidth().combinedClickable(onClick = {}, onLongClick = { onAction(NotificationAction.CopyClick(message.text)) })) {
        Column(Modifier.padding(16.dp)) {
            Text(DateFormat.getDateTimeInstance().format(message.timestamp), style = MaterialTheme.typography.labelSmall)
            Text(message.text, style = MaterialTheme.typography.bodyMedium)
            LINK.find(message.text)?.value?.let { url ->
                TextButton(onClick = { onAction(NotificationAction.LinkClick(url)) }) { Text(url) }
            }
            PHONE.find(message.text)?.value?.let { phone ->
                TextButton(onClick = { onAction(NotificationAction.PhoneClick(phone)) }) { Text(phone) }
            }
        }
    }
}
