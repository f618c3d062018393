/*
 * Collects each downloaded batch and, on the main thread, adds the items whose timestamp is not
 * yet shown, then highlights the quote for every batch.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Quote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class OnQuoteClickCollector(
   private val messagesToRemove:List<Long>,
   private val fragment: ChatFragment,
   private val callback: ChatFragment.AdapterCallback,
   private val quote: Quote
) : FlowCollector<List<ChatItem>> {
    override  suspend fun emit(value: List<ChatItem>) {
        // With shown timestamps [10, 20] and a batch at [10, 30], only the item at 30 is added.
        val messagesToAdd = value.filter { !messagesToRemove.contains(it.timeStamp) }
        withContext(Dispatchers.Main) {
            if(messagesToAdd.isNotEmpty()) {
                // When anything is new, only the filtered items are passed on.
                fragment.addItemsToChat(messagesToAdd)
            }
            callback.highlightMessage(quote)
        }
    }
}
