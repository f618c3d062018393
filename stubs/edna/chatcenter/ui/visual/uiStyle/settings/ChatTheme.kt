// Stand-in for the edna chat SDK's chat theme (its colours, images, texts and typography are not in the tree); the SDK code in the tree names it only as a type.
package edna.chatcenter.ui.visual.uiStyle.settings

class ChatTheme
