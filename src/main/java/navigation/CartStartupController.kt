package navigation

/** Where the cart's pickup flow was started from. */
object CartStartupController {
    enum class Source { CHECKOUT }
}
