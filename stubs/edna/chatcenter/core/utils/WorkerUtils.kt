// Stand-in for the SDK's background-work helper (edna chat SDK; its core is not in the tree). The SDK code in the tree builds it and otherwise names it only as a type.
package edna.chatcenter.core.utils

class WorkerUtils
