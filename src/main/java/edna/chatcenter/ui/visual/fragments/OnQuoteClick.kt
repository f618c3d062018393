/*
 * Reacts to a quote tap: a quoted phrase already loaded is highlighted at once; otherwise messages
 * are downloaded till the end and passed to OnQuoteClickCollector.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.Quote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal  suspend fun onQuoteClick(
    fragment: ChatFragment,
    quote: Quote,
    callback: ChatFragment.AdapterCallback
) {
    try {
        val list = fragment.chatAdapter?.list ?: emptyList()
        val phrases = list.filterIsInstance<ChatPhrase>()
        if ( phrases.isNotEmpty()) {
            for (chatPhrase in phrases) {
                // Matches if any loaded phrase's id equals the quote's uuid.
                if (phrases.any {chatPhrase.id == quote.uuid}) {
                    withContext(Dispatchers.Main) {
                        callback.highlightMessage(quote)
                    }
                    return
                }
            }
        }

        // Timestamps of all loaded items let the collector skip ones already shown.
        val messagesToRemove = list.map { chatItem -> chatItem.timeStamp }
        fragment.chatController.downloadMessagesTillEnd().collect(
            OnQuoteClickCollector(
                messagesToRemove,
                fragment,
                callback,
                quote
            )
        )
    } catch (th: Throwable) {
        // Any failure is only logged.
        LoggerEdna.error("DownloadMessages", th.message, th)
    }
}
