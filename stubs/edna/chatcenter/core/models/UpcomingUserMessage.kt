// Stand-in for the edna chat SDK's message typed by the client before it becomes a phrase (its models are not in the tree).
package edna.chatcenter.core.models

class UpcomingUserMessage(
    val fileDescription: FileDescription?,
    val campaignMessage: CampaignMessage?,
    val quote: Quote?,
    val text: String?,
    val copied: Boolean,
)
