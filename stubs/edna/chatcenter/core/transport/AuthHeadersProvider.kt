// Stand-in for the SDK's provider of authorization headers (edna chat SDK; its core is not in the tree). The SDK code in the tree builds it and otherwise names it only as a type.
package edna.chatcenter.core.transport

class AuthHeadersProvider
