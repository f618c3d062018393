/*
 * Holds image-related chat style settings; each property is nullable and defaults to null, and
 * java.io.Serializable allows Java serialization of the whole holder.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.flows

import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle

import java.io.Serializable

data class ImageFlow(
    var imagePlaceholderResId: Int? = null,
    var consultMessageAvatarImage: ImagesChatStyle? = null,
    var chatOutgoingImage: ImagesChatStyle? = null,
    var chatIncomingImage: ImagesChatStyle? = null,

    ) : Serializable
