// Stands in for the edna chat SDK's API-version enum (not in the tree): the transport config only reads its default.
package edna.chatcenter.core.models.enums

enum class ChatApiVersion {
	DEFAULT;

	companion object {
		val defaultApiVersionEnum: ChatApiVersion = DEFAULT
	}
}
