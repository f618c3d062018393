// Stand-in for the channel settings the SDK loads from its server (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.rest.models

class ChannelSettings
