// Stand-in for the edna chat SDK's config-loaded event (its core is not in the tree): whether the channel's settings loaded.
package edna.chatcenter.core.state

data class ConfigLoadedEvent(val isSuccessful: Boolean)
