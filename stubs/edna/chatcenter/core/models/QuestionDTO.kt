// Stand-in for the edna chat SDK's QuestionDTO (a survey question; the SDK's models are not in the tree): the transport matches questions by correlation id.
package edna.chatcenter.core.models

class QuestionDTO(val correlationId: String? = null)
