// Stand-in for the edna chat SDK's campaign message a client reply answers (its models are not in the tree); the messenger only hands it on.
package edna.chatcenter.core.models

class CampaignMessage(val text: String?)
