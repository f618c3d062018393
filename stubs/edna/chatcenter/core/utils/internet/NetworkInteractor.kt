// Stand-in for the SDK's network-state watcher (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.utils.internet

class NetworkInteractor
