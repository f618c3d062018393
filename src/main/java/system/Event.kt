package system

/** An event of the legacy event bus: the [content] it carries. */
open class Event<out T>(val content: T)
