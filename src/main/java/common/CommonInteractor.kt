package common

/** Prepares the shared data the screens after the splash read. */
interface CommonInteractor {
    fun setup(loadDecomposer: Boolean)
}
