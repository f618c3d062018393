/*
 * Loads paged remote data into one shared state that changes only through transforms queued with
 * applyUpdate. loadMore and refresh queue reducers that may launch onRequest and mark the state
 * loading; the result is queued back to either flag an error or merge the page and recompute
 * hasMore.
 */
package loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RemoteLoader private constructor(
    private val onRequest: suspend (Int) -> Result<PageData>,
    private val updateInnerStateWithRepoData: (InnerState, Any?) -> InnerState
) {
    // Single-threaded dispatcher so state updates are applied one at a time
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    private val scope = CoroutineScope(SupervisorJob())

    private val state = MutableStateFlow(InnerState())
    /**
     * repoData is the current page's initialKey, null before any merge.
     */
    val stateFlow: Flow<DataState<Any?>>
        get() = state.map {
            DataState(it.currentData?.initialKey, it.isLoading, it.remoteError)
        }

    private fun requestMoreIfNeeded(state: InnerState): InnerState {
        // Loads start only when more remain, none is in flight and no error is set; only refresh
        // clears an error.
        return if (state.hasMore && !state.isLoading && !state.remoteError) {
            loadNextPage(state)
        } else {
            state
        }
    }

    private fun loadNextPage(state: InnerState): InnerState {
        val count = state.currentData?.size() ?: 0
        scope.launch(Dispatchers.IO) {
            val result = onRequest(count)
            when {
                result.exceptionOrNull() != null -> applyUpdate {
                    it.copy(
                        isLoading = false,
                        remoteError = true
                    )
                }
                result.isSuccess -> {
                    val pool = result.getOrNull()!!
                    applyUpdate { mergeRepoDataInner(pool, it) }
                }
            }
        }
        // Marks loading at once, before the request finishes, so repeated loadMore calls start
        // nothing.
        return state.copy(isLoading = true)
    }

    private fun applyUpdate(transform: (InnerState) -> InnerState) {
        // Transforms never overlap on the single-threaded dispatcher, so each read-modify-write
        // sees the previous result.
        scope.launch(dispatcher) {
            state.value = transform(state.value)
        }
    }

    private fun loadMoreReducer(state: InnerState) = requestMoreIfNeeded(state)

    private fun mergeRepoDataInner(pageData: PageData, state: InnerState): InnerState {
        val currentData = state.currentData
        // Use the key derived from the current key if there is one, else the page's own
        // initialKey.
        val nextKey = currentData?.let { pageData.getNextKey(it.initialKey) }
        val key =
            if (currentData != null && nextKey != null) nextKey
            else pageData.initialKey
        val newState = updateInnerStateWithRepoData(state, key)
        // E.g. 20 held with count 50 keeps hasMore true; 50 of 50 stops further loads.
        return newState.copy(
            hasMore = (newState.currentData?.size() ?: 0) < pageData.count,
            isLoading = false
        )
    }

    private fun refreshReducer(state: InnerState): InnerState {
        // Ignores the incoming state: defaults reset data and error, so a load from offset 0
        // always starts.
        return requestMoreIfNeeded(InnerState())
    }

    fun loadMore() {
        applyUpdate(::loadMoreReducer)
    }

    fun refresh() {
        applyUpdate(::refreshReducer)
    }

    data class InnerState(
        val currentData: PageData? = null,
        val hasMore: Boolean = true,
        val isLoading: Boolean = false,
        val remoteError: Boolean = false
    )

    companion object {
        @Volatile
        private var instance: RemoteLoader? = null

        fun getInstance(
            onRequest: suspend (Int) -> Result<PageData>,
            updateInnerStateWithRepoData: (InnerState, Any?) -> InnerState
        ): RemoteLoader {
            // Double-checked locking creates one instance; later calls return it and ignore the
            // arguments passed.
            return instance ?: synchronized(this) {
                instance ?: RemoteLoader(onRequest, updateInnerStateWithRepoData).also {
                    instance = it
                }
            }
        }
    }

    interface PageData {
        val initialKey: Any?

        fun getNextKey(key: Any?): Any?

        val count: Int

        fun size(): Int
    }

}
