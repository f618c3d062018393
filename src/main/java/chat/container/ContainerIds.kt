package chat.container

import ru.sylalio.lanmenix.R

/** View ids of the chat container layout. */
object ContainerIds {
    val CONTAINER: Int get() = R.id.chat_container
}
