package app.mvi

/**
 * A screen model held in ScopeRegistry under its screen's key; the registry calls onCleared when
 * that screen leaves for good.
 */
interface Disposable {
    fun onCleared() {}

    fun dispose() {
        onCleared()
    }
}
