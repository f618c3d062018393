package app.checkout.state

/** How a checkout progress indicator covers the screen: with a blocking view or a transparent one. */
enum class LoadingType {
    WITH_BLOCKING_VIEW,
    WITH_TRANSPARENT_VIEW,
}
