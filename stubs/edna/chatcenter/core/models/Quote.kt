// Stand-in for the edna chat SDK's quoted message (its models are not in the tree): the members the messenger reads.
package edna.chatcenter.core.models

/** [uuid] is the id of the message quoted. */
class Quote(val text: String?, val fileDescription: FileDescription?, val quotedPhraseConsultId: String?, val uuid: String? = null) {
    /** A quote of an operator's message carries the operator's id. */
    fun isFromConsult(): Boolean = !quotedPhraseConsultId.isNullOrBlank()
}
