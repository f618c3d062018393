package tabs

/** Tab heights: M with 6 dp vertical padding and the label style, L with 9 dp and the headline style. */
enum class TabSize { M, L }
