package loading

/** The app-wide loading flag a screen raises while it waits. */
interface LoadingIndicator {
    var isLoading: Boolean
}
