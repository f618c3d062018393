package sharedresources

import ru.sylalio.lanmenix.R

/** The shared module's strings the container's views name (they ship in the app's own resources). */
object StringResources {
    val pharmacistChatTitle: Int get() = R.string.pharmacist_chat_layout_online
    val pharmacistChatMessage: Int get() = R.string.pharmacist_chat_need_help
}
