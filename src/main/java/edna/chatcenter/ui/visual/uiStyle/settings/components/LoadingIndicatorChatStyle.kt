/*
 * Serializable, mutable data holding two ints: a background color and a loader image.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components

import java.io.Serializable

data class LoadingIndicatorChatStyle(
    var backgroundColor: Int,
    var loaderImage: Int
) : Serializable
