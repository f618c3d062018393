// Stand-in for the edna chat SDK's send-error record (its models are not in the tree): which message failed and the text to show.
package edna.chatcenter.core.models

data class ChatItemSendErrorModel(val correlationId: String?, val userPhraseUuid: String?, val message: String?)
