/*
 * Tells RecyclerView's DiffUtil how two snapshots of chat items differ. Identity comes from each
 * item's own isTheSameItem check. Content equality combines a shared equality helper with extra
 * checks chosen by item kind.
 */
package edna.chatcenter.ui.visual.adapters

import androidx.recyclerview.widget.DiffUtil
import edna.chatcenter.core.utils.CommonInteractor
import edna.chatcenter.core.extensions.sameFilesContentAs
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.ConsultPhrase

class ChatDiffCallback(
    private val oldList: List<ChatItem>,
    private val newList: List<ChatItem>,
) : DiffUtil.Callback() {

    // --- Comparison

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    /**
     * This decides whether DiffUtil treats a row as kept (possibly moved or changed) or as removed
     * and inserted, and it rests entirely on the old item's isTheSameItem.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].isTheSameItem(newList[newItemPosition])
    }

    /*
    Compares the message data, plus avatar visibility for consult phrases
    and attached files for chat phrases.
    */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMessage = oldList[oldItemPosition]
        val newMessage = newList[newItemPosition]
        // Avatar visibility is compared only when both sides are consult phrases; any other
        // pairing counts as matching here, so a mismatch of kinds rests on the final equality
        // check.
        val sameAvatarVisibility = if (oldMessage is ConsultPhrase && newMessage is ConsultPhrase) {
            oldMessage.isAvatarVisibleByMessagesOrder == newMessage.isAvatarVisibleByMessagesOrder
        } else true
        // Attached files go through sameFilesContentAs only when both items are chat phrases;
        // otherwise this part defaults to true.
        val sameAttachedFiles = if (oldMessage is ChatPhrase && newMessage is ChatPhrase) {
            oldMessage.files.sameFilesContentAs(newMessage.files)
        } else true
        return CommonInteractor.areItemsEqual(oldMessage, newMessage) &&
                sameAvatarVisibility && sameAttachedFiles
    }
}
