package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoadingState(
    val coroutineScopes: CoroutineScopes2
) : PdfRamStorage {


    /**
     * Starts at 0f, before any progress is reported.
     */
    internal val progressState: MutableStateFlow<Float> = MutableStateFlow(0f)

    override val progress: StateFlow<Float> =
        progressState.asStateFlow()


    /**
     * Null means no error is currently set.
     */
    internal val errorState: MutableStateFlow<String?> = MutableStateFlow(null)

    override val error: StateFlow<String?> =
        errorState.asStateFlow()


    /**
     * Begins false, so nothing reads as loading before a load starts.
     */
    internal val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLoading: StateFlow<Boolean> =
        loadingState.asStateFlow()

    /** The scopes the file loader's updates are launched on (see [PreviewStateHandler]). */
    val scopes: CoroutineScopes2 get() = coroutineScopes

    /** The rendered pages of the loaded document; empty before a load and after a failed one. */
    internal val pagesState: MutableStateFlow<List<Any?>> = MutableStateFlow(emptyList())

    val pages: StateFlow<List<Any?>> = pagesState.asStateFlow()

    /** Reports the download's [progress] (0..1) and, with [error], that the load failed. */
    fun emit(progress: Float? = null, error: Boolean = false) {
        progress?.let { progressState.value = it }
        if (error) errorState.value = errorState.value ?: "PDF load failed"
    }

    /** Hands the rendered pages on to the viewer. */
    fun pushPages(pages: List<Any?>) {
        pagesState.value = pages
    }
}
