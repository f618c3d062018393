package viewresources

import ru.sylalio.lanmenix.R

/** The view module's styleables the container's views read. */
object StyleableResources {
    val pharmacistChatView: IntArray get() = R.styleable.PharmacistChatView
    val pharmacistChatViewTitle: Int get() = R.styleable.PharmacistChatView_purchase_chat_title
    val pharmacistChatViewMessage: Int get() = R.styleable.PharmacistChatView_purchase_chat_message
}
