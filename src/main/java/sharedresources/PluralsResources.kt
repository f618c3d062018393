package sharedresources

import ru.sylalio.lanmenix.R

/** The shared module's plurals the container's views name. */
object PluralsResources {
    val pharmacistChatMessages: Int get() = R.plurals.messages
}
