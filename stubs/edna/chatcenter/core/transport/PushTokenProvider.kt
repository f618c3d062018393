// Stand-in for the SDK's push token provider (edna chat SDK; its core is not in the tree). The SDK code in the tree only registers it in its service locator (CoreSLModule).
package edna.chatcenter.core.transport

class PushTokenProvider
