/*
 * Holds a tint color and a loader image, both as Int values, for one loading indicator.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.loadingIndicator

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

import java.io.Serializable

data class LoadingIndicatorChatStyle(
    var tintColor: Int,
    var loaderImage: Int
) : Serializable, ComponentStyle
