/*
 * Handles a tap on an image in a chat phrase; the binding argument is unused. User phrases may be
 * resent and opened in ImagesActivity, while consultant phrases go to the adapter callback.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.activities.ImagesActivity

internal class OnImageClickAction(
    private val chatPhrase: ChatPhrase?,
    private val adapterCallback: ChatFragment.AdapterCallback,
    private val  fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(runOnUiThread: EccFragmentChatBinding) {
        if (chatPhrase == null)
            return
        // Only offers or phrases whose preview file exists go on.
        if (adapterCallback.isOffer(chatPhrase) || !adapterCallback.isPreviewFileNotExist(chatPhrase)) {
            if (chatPhrase is UserPhrase) {

                // Any status but READ, FAILED included, forces a resend first.
                if (chatPhrase.sentState != MessageStatus.READ) {
                    fragment.chatController.forceResend(chatPhrase)
                }

                // FAILED phrases are never shown in the viewer.
                if (chatPhrase.sentState != MessageStatus.FAILED) {
                    fragment.chatController.onFilePick()
                    val imageFile = fragment.fileUtils.getImageFile(chatPhrase.files)
                    val intent = ImagesActivity.getStartIntent(fragment.activity, imageFile)
                    // The intent may be null and the fragment detached.
                    if (intent != null && fragment.activity != null) {
                        fragment.activity!!.startActivity(intent)
                    }
                    fragment.setupStartSecondLevelScreen()
                }
            } else if (chatPhrase is ConsultPhrase) {
                adapterCallback.openConsultPhraseImage(chatPhrase)
            }
        }
    }

}
