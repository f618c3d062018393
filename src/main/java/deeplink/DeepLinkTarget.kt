package deeplink

/** The screen whose command stream a deep link command is sent to. */
enum class DeepLinkTarget {
    MAIN,
    MAIN_TAB,
    CART_TAB,
}
