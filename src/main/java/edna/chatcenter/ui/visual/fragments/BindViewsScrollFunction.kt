package edna.chatcenter.ui.visual.fragments

/**
 * Forwards the four scroll values unchanged to onDyScrollChange.
 */
internal class BindViewsScrollFunction(private val fragment: ChatFragment) : (Int, Int, Boolean, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Boolean, p4: Boolean) {
        fragment.onDyScrollChange(p1, p2, p3, p4)
    }
}
