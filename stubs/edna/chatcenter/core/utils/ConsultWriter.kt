// Stand-in for the SDK's store of the operator (consultant) data (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.utils

class ConsultWriter
