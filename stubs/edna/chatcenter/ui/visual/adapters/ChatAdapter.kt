// Stands in for the edna chat SDK's chat list adapter (its adapter, view holders and item layouts are not in the tree): one text row per chat item, in time order, a client's message with its send state; the message the chat points at is highlighted.
package edna.chatcenter.ui.visual.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.ui.visual.holders.BaseHolder

class ChatAdapter : RecyclerView.Adapter<ChatAdapter.TextHolder>() {
    private val items = mutableListOf<ChatItem>()

    /** Told of a tap on a client's message: the message, its position, its row. */
    var onUserPhraseClick: ((UserPhrase, Int, View) -> Unit)? = null

    /** The items shown, oldest first. */
    val list: List<ChatItem> get() = items

    /** Adds the items not shown yet in time order and redraws the ones already shown; each change also goes to [callback]. */
    fun addItems(newItems: List<ChatItem>, callback: ListUpdateCallback, withAnimation: Boolean) {
        newItems.forEach { item ->
            val index = items.indexOfFirst { it.isTheSameItem(item) }
            if (index >= 0) {
                items[index] = item
                notifyItemChanged(index)
                callback.onChanged(index, 1, null)
            } else {
                val position = items.indexOfFirst { it.timeStamp > item.timeStamp }.takeIf { it >= 0 } ?: items.size
                items.add(position, item)
                notifyItemInserted(position)
                callback.onInserted(position, 1)
            }
        }
    }

    /** Redraws [item] where it is shown; an item not shown is left out. */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun updateItem(item: ChatItem) {
        val index = items.indexOfFirst { it.isTheSameItem(item) }
        if (index >= 0) {
            items[index] = item
            notifyItemChanged(index)
        }
    }

    /** The player moved on: the rows redraw (they show no player of their own). */
    fun playerUpdate() = notifyItemRangeChanged(0, items.size)

    /** The quote panel's preview took the player: no row shows as playing. */
    fun resetPlayingHolder() = notifyItemRangeChanged(0, items.size)

    /** Redraws the row at [position]. */
    fun updateItem(position: Int) = notifyItemChanged(position)

    /** Drops the row at [position]; a position off the list is left out. */
    fun removeItem(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Position of the item sent at [timeStamp], or of the first one after it. */
    fun getPositionByTimeStamp(timeStamp: Long): Int =
        items.indexOfFirst { it.timeStamp >= timeStamp }.takeIf { it >= 0 } ?: items.lastIndex

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val phrase = items[position] as? UserPhrase
        (holder.itemView as TextView).text = phrase?.let { it.text.orEmpty() + STATUS_MARKS[it.sentState].orEmpty() }.orEmpty()
        holder.changeHighlighting(phrase?.id != null && phrase.id == highlightedId)
        holder.itemView.setOnClickListener { view -> phrase?.let { onUserPhraseClick?.invoke(it, holder.bindingAdapterPosition, view) } }
    }

    companion object {
        /** Id of the message the chat points the client at, null for none. */
        var highlightedId: String? = null

        /** A client's message shows its state after the text. */
        private val STATUS_MARKS = mapOf(MessageStatus.SENT to " ✓", MessageStatus.FAILED to " !")
    }

    class TextHolder(view: TextView) : BaseHolder(view)

    /** What a row hands on when the client answers in it (a buttons survey's choice, a request to close the thread). */
    interface Callback {
        fun onButtonsSurveyClick(survey: edna.chatcenter.core.models.buttonsSurvey.SurveyButtons, value: Int)

        /** The client answers the operator's request to close the thread: [approved] closes it. */
        fun onResolveThreadClick(approved: Boolean) {}
    }
}
