/*
 * Snapshot of loaded data with loading and remote-error flags for observers.
 */
package loader

data class DataState<T>(
    val repoData: T?,
    val isLoading: Boolean,
    val remoteError: Boolean
)
