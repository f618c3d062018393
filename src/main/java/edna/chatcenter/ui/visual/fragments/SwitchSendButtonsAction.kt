/*
 * Picks the voice or send button for the chat input: empty text plus enabled voice recording shows
 * the voice button, anything else the send button.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

/**
 * Switches between the voice recording and send buttons depending on the input
 * and the voice recording settings.
 */
internal class SwitchSendButtonsAction(
    private val isInputEmpty: Boolean?,
    private val fragment: ChatFragment
) :
    Function1<EccFragmentChatBinding, Unit> {

    override fun invoke(viewBinding: EccFragmentChatBinding) {
        val chatConfig by lazy(SwitchSendChatConfigInjector)
        val channelSettings by lazy(SwitchSendChannelSettingsInjector)
        val isInputTextEmpty = isInputEmpty ?: fragment.inputTextObservable.value.isEmpty()

        // Without a ChatConfig nothing is switched; because of lazy, channelSettings is only
        // looked up after this check passes.
        chatConfig ?: return

        // The channel setting wins over the config; e.g. channel setting null, config true and
        // empty input give the voice button.
        val shouldBeVoiceButton =
            (channelSettings?.voiceRecordingEnabled ?: chatConfig?.voiceRecordingEnabled) ?: false

        when {
            isInputTextEmpty && shouldBeVoiceButton -> fragment.showVoiceBtn()
            else -> fragment.showSendBtn()
        }
    }
}
