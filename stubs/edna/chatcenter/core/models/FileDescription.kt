// Stand-in for the SDK's description of an attached file (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.core.models

class FileDescription
