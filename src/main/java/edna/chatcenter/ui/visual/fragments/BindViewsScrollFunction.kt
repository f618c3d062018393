/*
 * Passes each scroll event's delta, offset, direction and bottom flag unchanged to the fragment's
 * onDyScrollChange.
 */
package edna.chatcenter.ui.visual.fragments

internal class BindViewsScrollFunction(private val fragment: ChatFragment) : (Int, Int, Boolean, Boolean) -> Unit {
    override fun invoke(dy: Int, offset: Int, isScrollingUp: Boolean, isAtBottom: Boolean) {
        fragment.onDyScrollChange(dy, offset, isScrollingUp, isAtBottom)
    }
}
