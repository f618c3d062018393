// Stand-in for the SDK's chat controller (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.ui.visual.controllers

class ChatController
