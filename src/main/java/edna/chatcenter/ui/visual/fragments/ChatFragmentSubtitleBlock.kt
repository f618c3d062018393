/*
 * Chooses the chat subtitle from the consultant info, shows it through the fragment and keeps a
 * copy in lastSubtitleText.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Context
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.ConsultRole
import edna.chatcenter.ui.R
import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.getStyleableText

internal class ChatFragmentSubtitleBlock(
    private val info: ConsultInfo,
    private val context: Context,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // A non-empty organization unit comes first; otherwise a non-empty role gives the bot
        // label for BOT or EXTERNAL_BOT and the working label for any other role; otherwise the
        // styled toolbar subtitle from the style settings is used, or an empty string.
        val text: String = when {
            !info.organizationUnit.isNullOrEmpty() -> info.organizationUnit ?: ""
            !info.role.isNullOrEmpty() -> {
                val consultRole = ConsultRole.consultRoleFromString(info.role)
                if (ConsultRole.BOT == consultRole || ConsultRole.EXTERNAL_BOT == consultRole) {
                    context.getString(R.string.ecc_operator_bot)
                } else {
                    context.getString(R.string.ecc_chat_title_working)
                }
            }
            else -> getFlows(context).chatFlow.navigationBar.toolbarSubtitleText.text?.let {
                getStyleableText(it, context)
            } ?: ""
        }
        fragment.setTextToChatSubtitle(text)
        fragment.lastSubtitleText = text
    }

}
