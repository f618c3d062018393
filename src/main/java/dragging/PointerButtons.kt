package dragging

/** The pointer buttons a drag is made with; [none] for touch, hover and scroll. */
class PointerButtons private constructor() {
    companion object companion {
        private val NONE = PointerButtons()

        fun none(): PointerButtons = NONE
    }
}
