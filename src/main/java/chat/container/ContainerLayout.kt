package chat.container

import ru.sylalio.lanmenix.R

/** The chat container's layout: one frame the chat fragment goes into. */
object ContainerLayout {
    val LAYOUT: Int get() = R.layout.chat_container
}
