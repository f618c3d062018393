// Stand-in for the edna chat SDK's operator (consultant) data (its models are not in the tree): what the transport sends with a reply to an operator's message.
package edna.chatcenter.core.models

data class ConsultInfo(val id: String, val name: String? = null, val role: String? = null, val organizationUnit: String? = null)
