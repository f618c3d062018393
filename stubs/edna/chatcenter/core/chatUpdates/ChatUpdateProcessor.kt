// Stand-in for the SDK's processor of chat updates (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.chatUpdates

class ChatUpdateProcessor
