// Stands in for the edna chat SDK's attachment state (its models are not in the tree).
package edna.chatcenter.core.models.enums

enum class AttachmentStateEnum { PENDING, READY, ERROR }
