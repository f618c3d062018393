package common

/**
 * The splash's [CommonInteractor]. Nothing in the tree names the shared data it prepares (no decomposer exists
 * here), so setup only has to take the splash's call.
 */
class CommonInteractorImpl : CommonInteractor {
    override fun setup(loadDecomposer: Boolean) {
    }
}
