/*
 * Holds a color and a drawable resource id for each of six message statuses: sending, sent,
 * delivered, read, failed and edited. The annotations let lint catch a color int passed where a
 * drawable id belongs, or the other way round. Serializable lets the style be written as a
 * serialized Java object.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import edna.chatcenter.ui.visual.uiStyle.settings.components.ComponentStyle

import java.io.Serializable

data class MessageStatusesStyle(
    @ColorInt val messageSendingStatusColor: Int,
    @DrawableRes val messageSendingStatusIcon: Int,
    @ColorInt val messageSentStatusColor: Int,
    @DrawableRes val messageSentStatusIcon: Int,
    @ColorInt val messageDeliveredStatusColor: Int,
    @DrawableRes val messageDeliveredStatusIcon: Int,
    @ColorInt val messageReadStatusColor: Int,
    @DrawableRes val messageReadStatusIcon: Int,
    @ColorInt val messageFailedStatusColor: Int,
    @DrawableRes val messageFailedStatusIcon: Int,
    @ColorInt val messageEditedStatusColor: Int,
    @DrawableRes val messageEditedStatusIcon: Int
) : Serializable, ComponentStyle
