/*
 * Handles a tap on a user phrase row. A phrase at or past SENT in status order opens the image
 * viewer through the callback when the adapter item at the given position has an image file; an
 * earlier status shows a popup menu that either resends or deletes the phrase.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.ui.R
import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal class OnUserPhraseClickAction(
    private val userPhrase: UserPhrase?,
    private val view: View?,
    private val fragment: ChatFragment,
    private val position: Int,
    private val callback: ChatFragment.AdapterCallback
) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(runOnUiThread: EccFragmentChatBinding) {
        val itemView = view
        val phrase = userPhrase
        if (phrase == null || itemView == null) return
        // Compares enum ordinals, so it depends on the declaration order of MessageStatus.
        if (phrase.sentState.ordinal >= MessageStatus.SENT.ordinal) {
            val adapter = fragment.chatAdapter ?: return
            // The image check reads the adapter item at position; the callback gets the passed
            // phrase.
            val item: ChatItem = adapter.list[position]
            if (item is UserPhrase && fragment.fileUtils.getImageFile(item.files) != null) {
                callback.onImageClick(phrase)
            }
        } else {
            val popupMenu = PopupMenu(itemView.context, itemView, Gravity.END, 0, R.style.PopupMenu)
            popupMenu.inflate(R.menu.ecc_menu_user_phrase_sent_error)
            popupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.resend -> {
                        // Attachments go back to PENDING and the status to SENDING, and the row is
                        // refreshed before resending so it shows the new state.
                        phrase.files?.forEach { description ->
                            description?.postState(AttachmentStateEnum.PENDING)
                        }
                        phrase.sentState = MessageStatus.SENDING
                        fragment.chatAdapter?.updateItem(position)
                        fragment.chatController.forceResend(phrase)
                        return@OnMenuItemClickListener true
                    }

                    R.id.delete -> {
                        // The row leaves the adapter at once; database removal runs
                        // asynchronously.
                        fragment.chatAdapter?.removeItem(position)
                        fragment.chatController.removeUserPhraseFromDatabaseAsync(phrase)
                        return@OnMenuItemClickListener true
                    }
                }
                // Any other item id is reported as unhandled.
                return@OnMenuItemClickListener false
            })
            popupMenu.show()
        }
    }
}
