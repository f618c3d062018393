package reasons

/** Selection of rating reasons: picking a reason again takes it out of the selection. */
object ReasonSelection {
    fun <T> toggle(selection: MutableList<T>, reason: T): List<T> {
        if (!selection.remove(reason)) selection.add(reason)
        return selection
    }
}
