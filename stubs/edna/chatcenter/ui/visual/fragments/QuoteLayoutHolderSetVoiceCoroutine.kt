// Stands in for the edna chat SDK's coroutine of the quote panel's voice mode (the SDK's chat fragment is not in the tree): it reads the recorded voice message's length into the panel.
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import kotlinx.coroutines.CoroutineScope

internal fun QuoteLayoutHolderSetVoiceCoroutine(
    holder: ChatFragment.QuoteLayoutHolder,
    fragment: ChatFragment,
    binding: EccFragmentChatBinding,
): suspend CoroutineScope.() -> Unit = { setVoiceDuration(holder, fragment, binding) }
