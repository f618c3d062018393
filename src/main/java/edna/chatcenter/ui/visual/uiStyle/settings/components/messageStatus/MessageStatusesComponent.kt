/*
 * Holds one mutable style for the send states of the client's messages, built from fixed colour
 * and drawable resource ids with no theme input.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.messageStatus

import edna.chatcenter.ui.R

/** The send states' icons and tints of the client's messages. */
class MessageStatusesComponent {
    /**
     * The arguments go by position as colour/drawable pairs, six pairs in all, and received and
     * read share one colour. Reordering the lines changes which pair each parameter receives.
     */
    var style: MessageStatusesStyle = MessageStatusesStyle(
        R.color.ecc_outgoing_message_sending_icon, R.drawable.ecc_message_image_sending,
        R.color.ecc_outgoing_message_sent_icon, R.drawable.ecc_message_sent,
        R.color.ecc_outgoing_message_received_icon, R.drawable.ecc_message_received,
        R.color.ecc_outgoing_message_received_icon, R.drawable.ecc_image_message_read,
        R.color.ecc_outgoing_message_not_send_icon, R.drawable.ecc_message_failed,
        R.color.ecc_message_edited_color, R.drawable.ecc_message_image_edited,
    )
}
