// Stand-in for the SDK's UI file helper (edna chat SDK; its core is not in the tree). The SDK code in the tree names it only as a type.
package edna.chatcenter.ui.visual.utils

class UiFileUtils
