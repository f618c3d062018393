// Stand-in for the edna chat SDK's message attachment model (not in the tree); the SDK code in the tree names it only as a type.
package edna.chatcenter.core.transport.models

class Attachment
