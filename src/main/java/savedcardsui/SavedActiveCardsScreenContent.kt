package savedcardsui

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources2.StringRes
import app.user.model.SavedCardRepo
import ru.sylalio.lanmenix.R
import savedcards.SavedCardsIntent
import savedcards.SavedCardsState

/** The scheme of the links the card binding page returns to (see SavedCardsViewModel). */
private const val RETURN_SCHEME = "exampleapp://"

/**
 * The saved cards: each card with its delete button (and, when picking a card for a subscription,
 * its check box and the save button), the add-card button, and the card binding page while its
 * link is set.
 */
@Composable
fun SavedActiveCardsScreenContent(state: SavedCardsState, onAction: (SavedCardsIntent) -> Unit) {
    if (state.webViewLink.isNotEmpty()) {
        CardBindingPage(state.webViewLink, onAction)
        return
    }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { Text(stringResource(StringRes.saved_cards_title), style = MaterialTheme.typography.titleLarge) }
            items(state.cards, key = { it.bindingId }) { card -> CardItem(card, state.isFromSubscription, onAction) }
            if (state.cards.isEmpty() && !state.isLoading) {
                item { Text(stringResource(R.string.saved_cards_empty), style = MaterialTheme.typography.bodyMedium) }
            }
            if (state.isEnableAddBankCard) {
                item {
                    Button(onClick = { onAction(SavedCardsIntent.ShowAddCardBottomSheet) }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.saved_cards_add_card))
                    }
                }
            }
            if (state.isFromSubscription) {
                item {
                    Button(
                        onClick = { onAction(SavedCardsIntent.OnSaveButtonClick) },
                        enabled = state.cards.any { it.isSelected },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.saved_cards_save)) }
                }
            }
        }
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

@Composable
private fun CardItem(card: SavedCardRepo, selectable: Boolean, onAction: (SavedCardsIntent) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (selectable) {
                Checkbox(checked = card.isSelected, onCheckedChange = { onAction(SavedCardsIntent.HandleCardsSelected(it, card)) })
            }
            Column(Modifier.weight(1f).padding(8.dp)) {
                Text(card.cardLabel, style = MaterialTheme.typography.bodyLarge)
            }
            TextButton(onClick = { onAction(SavedCardsIntent.OnDeleteCard(card)) }) {
                Text(stringResource(R.string.delete_card_confirm))
            }
        }
    }
}

/** The bank's card binding page; its return link or a load error ends it. */
@Composable
private fun CardBindingPage(link: String, onAction: (SavedCardsIntent) -> Unit) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val url = request.url.toString()
                        if (!url.startsWith(RETURN_SCHEME)) return false
                        onAction(SavedCardsIntent.GetResultFromUrl(url))
                        onAction(SavedCardsIntent.OnReceivedErrorFromWebView)
                        return true
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        if (request.isForMainFrame) onAction(SavedCardsIntent.OnReceivedErrorFromWebView)
                    }
                }
                loadUrl(link)
            }
        },
    )
}
